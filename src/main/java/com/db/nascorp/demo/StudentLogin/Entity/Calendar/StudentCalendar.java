/*
 * Gson wrapper that reaches the calendar's event list through its "data" object.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Calendar;

import com.google.gson.annotations.SerializedName;

public class StudentCalendar {

    @SerializedName("data")
    private StudentCalendarData data;

    public StudentCalendarData getData() {
        return data;
    }
}
