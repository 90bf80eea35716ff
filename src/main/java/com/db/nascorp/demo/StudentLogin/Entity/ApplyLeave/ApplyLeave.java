/*
 * Gson wrapper whose "data" key carries the ApplyLeaveData object with its leave and gate-pass
 * lists.
 */
package com.db.nascorp.demo.StudentLogin.Entity.ApplyLeave;

import com.google.gson.annotations.SerializedName;

public class ApplyLeave {

    @SerializedName("data")
    private ApplyLeaveData data;

    public ApplyLeaveData getData() {
        return data;
    }
}
