/*
 * The outer wrapper of the section-wise schedule response, whose data holds the sections and a
 * top-level period list.
 */
package com.db.nascorp.demo.StudentLogin.Entity.SectionWiseSchedule;

import com.google.gson.annotations.SerializedName;

public class SectionWiseSchedule {

    @SerializedName("data")
    private SectionWiseScheduleData data;

    public SectionWiseScheduleData getData() {
        return data;
    }
}
