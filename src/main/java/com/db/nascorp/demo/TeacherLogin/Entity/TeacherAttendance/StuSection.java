/*
 * Outer layer of the section response: getData().getSections() reaches the list, and data is null
 * if its key was absent.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StuSection implements Serializable
{
    @SerializedName("data")
    private StuSectionData data;

    public StuSectionData getData() {
        return data;
    }

    public void setData(StuSectionData data) {
        this.data = data;
    }
}
