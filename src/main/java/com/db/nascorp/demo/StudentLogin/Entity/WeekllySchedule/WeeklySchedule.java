/*
 * The outer wrapper of the weekly schedule response, with everything under data.
 */
package com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule;

import com.google.gson.annotations.SerializedName;

public class WeeklySchedule {

    @SerializedName("data")
    private WeeklyScheduleData data;

    public WeeklyScheduleData getData() {
        return data;
    }
}
