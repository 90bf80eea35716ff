/*
 * Top-level documents response. Gson puts the data object here, and that object holds the document
 * list.
 */
package com.db.nascorp.demo.StudentLogin.Entity.MyDocuments;

import com.google.gson.annotations.SerializedName;

public class StuMyDoc {

    @SerializedName("data")
    private StuMyDocData data;

    public StuMyDocData getData() {
        return data;
    }
}
