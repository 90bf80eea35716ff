/*
 * Wraps a response whose data array Gson decodes into a list of StudentGroup entries; the list is
 * null if data is absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Groups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentGroups {

    @SerializedName("data")
    private List<StudentGroup> data;

    public List<StudentGroup> getData() {
        return data;
    }
}
