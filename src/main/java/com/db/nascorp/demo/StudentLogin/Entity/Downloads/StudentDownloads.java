/*
 * Wraps the list of Downloads items found under "data"; the list is null if the key is missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Downloads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentDownloads {

    @SerializedName("data")
    private List<Downloads> data;

    public List<Downloads> getData() {
        return data;
    }
}
