/*
 * Holds a query's thread messages as a list directly under data, in JSON order, and null when the
 * key is missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.RaiseQuery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RaiseQueryThreads {

    @SerializedName("data")
    private List<QueryThreads> data;

    public List<QueryThreads> getData() {
        return data;
    }
}
