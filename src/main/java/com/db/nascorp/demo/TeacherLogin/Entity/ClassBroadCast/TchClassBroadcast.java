/*
 * Wraps a response whose data key is a JSON array of sections, reusing the student-side
 * AllSections type. Gson builds the list, which is null if data is missing.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.ClassBroadCast;

import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.AllSections;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TchClassBroadcast implements Serializable
{
    @SerializedName("data")
    private List<AllSections> data;

    public List<AllSections> getData() {
        return data;
    }

    public void setData(List<AllSections> data) {
        this.data = data;
    }
}
