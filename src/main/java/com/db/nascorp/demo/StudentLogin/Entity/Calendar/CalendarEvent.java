package com.db.nascorp.demo.StudentLogin.Entity.Calendar;

import com.google.gson.annotations.SerializedName;

public class CalendarEvent {

    @SerializedName("date")
    private String date;

    @SerializedName("holiday")
    private boolean holiday;

    public String getDate() {
        return date;
    }

    public boolean isHoliday() {
        return holiday;
    }
}
