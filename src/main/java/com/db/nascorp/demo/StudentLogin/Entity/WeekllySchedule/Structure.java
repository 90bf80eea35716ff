/*
 * A named structure holding its list of name-and-time periods, with the same fields and keys as
 * Day, so JSON for either binds the same way.
 */
package com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Structure implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("periods")
    private List<WeeklySchedulePeriods> periods;

    public String getName() {
        return name;
    }

    public List<WeeklySchedulePeriods> getPeriods() {
        return periods;
    }
}
