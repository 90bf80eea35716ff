/*
 * Holds three string values, which Gson fills from JSON keys named like the HTTP headers
 * "User-Authentication" and "User-Id". It implements Serializable, so it can be passed in an
 * Intent or Bundle.
 */
package com.db.nascorp.demo.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoHeaders implements Serializable {
    @SerializedName("username")
    private String username;

    @SerializedName("User-Authentication")
    private String userAuthentication;

    /**
     * The field name starts with a capital letter; the JSON key comes from the annotation, not
     * from this name.
     */
    @SerializedName("User-Id")
    private String UserId;


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserAuthentication() {
        return userAuthentication;
    }

    public void setUserAuthentication(String userAuthentication) {
        this.userAuthentication = userAuthentication;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * No "this." is needed, because the parameter differs from the field only in letter case.
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

}
