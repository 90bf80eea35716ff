/*
 * Top of the student listing response. Gson puts the data object into a MyStudentData, which is
 * null when that key is absent.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.MyStudent;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyStudent implements Serializable
{
    @SerializedName("data")
    private MyStudentData data;

    public MyStudentData getData() {
        return data;
    }

    public void setData(MyStudentData data) {
        this.data = data;
    }
}
