/*
 * One calendar entry read by Gson, with its date held as an unparsed String and a holiday flag.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Calendar;

import com.google.gson.annotations.SerializedName;

public class CalendarEvent {

    @SerializedName("date")
    private String date;

    /**
     * Primitive boolean, so an event with no "holiday" key reads as false.
     */
    @SerializedName("holiday")
    private boolean holiday;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    public String getDate() {
        return date;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
