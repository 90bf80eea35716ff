/*
 * The outer wrapper of the raised-query response, with its content under data, which is null when
 * absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.RaiseQuery;

import com.google.gson.annotations.SerializedName;

public class RaiseQuery {

    @SerializedName("data")
    private RaiseQueryData data;

    public RaiseQueryData getData() {
        return data;
    }
}
