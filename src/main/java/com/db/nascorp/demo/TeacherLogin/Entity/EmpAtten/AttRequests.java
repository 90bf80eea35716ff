/*
 * One attendance request row as Gson reads it from the attRequests array: an integer id plus five
 * text fields copied verbatim, with no parsing of the date or times.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.EmpAtten;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttRequests implements Serializable
{
    /**
     * 0 when the key is absent or null in the JSON.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("date")
    private String date;

    /**
     * inTime and outTime are independent strings. Nothing here checks their order or format, and
     * either is null when its key is missing.
     */
    @SerializedName("inTime")
    private String inTime;

    @SerializedName("outTime")
    private String outTime;

    @SerializedName("reason")
    private String reason;

    /**
     * Free text from the server; this class enforces no fixed set of values.
     */
    @SerializedName("status")
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
