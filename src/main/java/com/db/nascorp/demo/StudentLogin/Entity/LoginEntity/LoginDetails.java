/*
 * Top-level login response. Gson fills a status string and puts the LoginData object under data,
 * which is null if the key is absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginDetails implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private LoginData data;

    public String getStatus() {
        return status;
    }

    public LoginData getData() {
        return data;
    }
}
