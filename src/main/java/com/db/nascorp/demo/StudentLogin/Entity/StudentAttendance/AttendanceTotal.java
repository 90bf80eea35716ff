/*
 * Holds attendance totals as the strings percentage, present, absent and leave. They are not
 * parsed to numbers here, so each keeps whatever format the server sent, and a missing key gives
 * null.
 */
package com.db.nascorp.demo.StudentLogin.Entity.StudentAttendance;

import com.google.gson.annotations.SerializedName;

public class AttendanceTotal {

    @SerializedName("percentage")
    private String percentage;

    @SerializedName("present")
    private String present;

    @SerializedName("absent")
    private String absent;

    @SerializedName("leave")
    private String leave;

    public String getPercentage() {
        return percentage;
    }

    public String getPresent() {
        return present;
    }

    public String getAbsent() {
        return absent;
    }

    public String getLeave() {
        return leave;
    }
}
