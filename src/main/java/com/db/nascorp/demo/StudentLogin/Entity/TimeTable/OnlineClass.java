/*
 * Wraps a numeric status with one day's online class data, with status reading 0 and data null
 * when the keys are missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.TimeTable;

import com.google.gson.annotations.SerializedName;

public class OnlineClass {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private OnlineClassData data;

    public int getStatus() {
        return status;
    }

    public OnlineClassData getData() {
        return data;
    }
}
