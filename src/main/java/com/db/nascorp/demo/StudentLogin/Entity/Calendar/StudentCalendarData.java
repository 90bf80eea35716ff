/*
 * Holds the CalendarEvent items from the "events" array; the list is null if the key is missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Calendar;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentCalendarData {

    @SerializedName("events")
    private List<CalendarEvent> events;

    public List<CalendarEvent> getEvents() {
        return events;
    }
}
