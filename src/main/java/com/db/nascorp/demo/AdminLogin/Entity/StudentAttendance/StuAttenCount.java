/*
 * One set of attendance counts, used both for the school total and for each section. All counts
 * are strings, so they print exactly as sent.
 */
package com.db.nascorp.demo.AdminLogin.Entity.StudentAttendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StuAttenCount implements Serializable
{
    @SerializedName("name")
    private String name;

    /**
     * Present, absent, leave and total are not checked against each other here.
     * AdmStudentAttenChartActivity prints each one as given, and a missing one shows as the text
     * null.
     */
    @SerializedName("present")
    private String present;

    @SerializedName("absent")
    private String absent;

    @SerializedName("leave")
    private String leave;

    @SerializedName("total")
    private String total;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getAbsent() {
        return absent;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
