/*
 * Binds a data array into ReadStudents entries. The list is null when data is absent and empty
 * when the array is empty.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReadUnreadStudents implements Serializable
{
    @SerializedName("data")
    private List<ReadStudents> data;

    public List<ReadStudents> getData() {
        return data;
    }

    public void setData(List<ReadStudents> data) {
        this.data = data;
    }
}
