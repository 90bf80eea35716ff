/*
 * The outer wrapper of the attendance response, with the totals and per-date rows inside data.
 */
package com.db.nascorp.demo.StudentLogin.Entity.StudentAttendance;

import com.google.gson.annotations.SerializedName;

public class StdAttendance {

    @SerializedName("data")
    private StdAttendanceData data;

    public StdAttendanceData getData() {
        return data;
    }
}
