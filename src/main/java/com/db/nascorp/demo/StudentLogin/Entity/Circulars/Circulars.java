/*
 * Wraps the StudentCircularData list read from the "data" key; the list is null when the key is
 * absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Circulars;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Circulars {

    @SerializedName("data")
    private List<StudentCircularData> data;

    public List<StudentCircularData> getData() {
        return data;
    }
}
