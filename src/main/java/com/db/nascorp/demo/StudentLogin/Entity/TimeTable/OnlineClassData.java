/*
 * One date string with the list of online periods for it, kept in JSON order and null when absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.TimeTable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineClassData {

    @SerializedName("date")
    private String date;

    @SerializedName("periods")
    private List<OnlinePeriod> periods;

    public String getDate() {
        return date;
    }

    public List<OnlinePeriod> getPeriods() {
        return periods;
    }
}
