/*
 * The same shape as ImageTimeTable, except that data is a list of timetable entries rather than
 * one.
 */
package com.db.nascorp.demo.StudentLogin.Entity.TimeTable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageTimeTableList {

    @SerializedName("data")
    private List<TimeTableData> data;

    public List<TimeTableData> getData() {
        return data;
    }
}
