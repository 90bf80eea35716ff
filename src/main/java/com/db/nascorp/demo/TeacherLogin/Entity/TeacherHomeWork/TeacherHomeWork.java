/*
 * Top level of the teacher homework response. getData() gives the TeacherHomeWorkData holding the
 * three item lists, or null.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherHomeWork implements Serializable
{
    @SerializedName("data")
    private TeacherHomeWorkData data;

    public TeacherHomeWorkData getData() {
        return data;
    }

    public void setData(TeacherHomeWorkData data) {
        this.data = data;
    }
}
