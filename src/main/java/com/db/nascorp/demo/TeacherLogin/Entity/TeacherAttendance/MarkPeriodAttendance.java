/*
 * Wraps a data array of ClassPeriod entries. Gson builds the list, and the getter hands back that
 * same list, or null if data is missing.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MarkPeriodAttendance implements Serializable
{
    @SerializedName("data")
    private List<ClassPeriod> data;

    public List<ClassPeriod> getData() {
        return data;
    }

    public void setData(List<ClassPeriod> data) {
        this.data = data;
    }
}
