/*
 * A wrapper whose data holds a single timetable entry with its attachment.
 */
package com.db.nascorp.demo.StudentLogin.Entity.TimeTable;

import com.google.gson.annotations.SerializedName;

public class ImageTimeTable {

    @SerializedName("data")
    private TimeTableData data;

    public TimeTableData getData() {
        return data;
    }
}
