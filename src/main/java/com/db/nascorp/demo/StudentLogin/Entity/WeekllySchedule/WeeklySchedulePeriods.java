/*
 * A period name and time pair, filled either by Gson or directly through the two-argument
 * constructor.
 */
package com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeeklySchedulePeriods implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("time")
    private String time;

    /**
     * Declared explicitly because adding the two-argument constructor removes the implicit
     * no-argument one.
     */
    public WeeklySchedulePeriods() {
    }

    public WeeklySchedulePeriods(String name, String time) {
        this.name = name;
        this.time = time;
    }
    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
