/*
 * Holds a user id and a value from the upper-case "IMEI" key, both as Strings read by Gson.
 */
package com.db.nascorp.demo.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class AuthUser {

    @SerializedName("userId")
    private String userId;

    @SerializedName("IMEI")
    private String IMEI;

    public String getUserId() {
        return userId;
    }

    public String getIMEI() {
        return IMEI;
    }
}
