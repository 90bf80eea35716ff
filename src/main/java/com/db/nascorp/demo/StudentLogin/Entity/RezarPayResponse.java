/*
 * Reads status and data both as plain strings, and data is not parsed any further here, so
 * whatever it carries stays a single string.
 */
package com.db.nascorp.demo.StudentLogin.Entity;

import com.google.gson.annotations.SerializedName;

public class RezarPayResponse {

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
