/*
 * One employee's attendance record for a date, parsed by Gson. Every field is kept as text,
 * including the status and the in and out times.
 */
package com.db.nascorp.demo.AdminLogin.Entity.EmpAttnSummary;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmpAttDetails implements Serializable
{
    @SerializedName("date")
    private String date;

    @SerializedName("name")
    private String name;

    /**
     * The status is held as plain text, while AllStatuses carries both an id and a name.
     */
    @SerializedName("status")
    private String status;

    /**
     * Both times are raw strings, and a missing time stays null rather than becoming an empty
     * string.
     */
    @SerializedName("inTime")
    private String inTime;

    @SerializedName("outTime")
    private String outTime;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }
}
