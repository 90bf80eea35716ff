/*
 * Result of a leave save call as Gson reads it: a status string and a "data" value kept as a plain
 * String.
 */
package com.db.nascorp.demo.StudentLogin.Entity.ApplyLeave;

import com.google.gson.annotations.SerializedName;

public class ApplyLeaveSave {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private String data;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
