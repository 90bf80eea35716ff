/*
 * Holds the list array of MyDocument entries from the documents response; it is null if the key is
 * missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.MyDocuments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StuMyDocData {

    @SerializedName("list")
    private List<MyDocument> list;

    public List<MyDocument> getList() {
        return list;
    }
}
