/*
 * One day's attendance, holding the date and a ca value, both strings copied as received and null
 * when absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.StudentAttendance;

import com.google.gson.annotations.SerializedName;

public class DateWiseAttendance {

    @SerializedName("date")
    private String date;

    @SerializedName("ca")
    private String ca;

    public String getDate() {
        return date;
    }

    public String getCa() {
        return ca;
    }
}
