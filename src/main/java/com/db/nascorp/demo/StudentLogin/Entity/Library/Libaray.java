/*
 * Wraps a library response. Gson fills a status string and the data array of LibraryBook entries,
 * and leaves null for any absent key.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Library;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Libaray {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<LibraryBook> data;

    public String getStatus() {
        return status;
    }

    public List<LibraryBook> getData() {
        return data;
    }
}
