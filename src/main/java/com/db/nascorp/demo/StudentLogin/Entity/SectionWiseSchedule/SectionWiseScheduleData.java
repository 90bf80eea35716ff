/*
 * Holds the sections, each with its own period list, beside a top-level periods list. Both lists
 * come from JSON arrays in their given order and are null when absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.SectionWiseSchedule;

import com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule.WeeklySchedulePeriods;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SectionWiseScheduleData {

    @SerializedName("sections")
    private List<SectionSchedule> sections;

    @SerializedName("periods")
    private List<WeeklySchedulePeriods> periods;

    public List<SectionSchedule> getSections() {
        return sections;
    }

    public List<WeeklySchedulePeriods> getPeriods() {
        return periods;
    }
}
