/*
 * Holds the signed-in user inside LoginData: a numeric uid, a type string, the Profile and the
 * Assignment lists, all decoded by Gson.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    @SerializedName("uid")
    private int uid;

    /**
     * type is a free string; no enum or check limits its values here.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("profile")
    private Profile profile;

    @SerializedName("assignment")
    private Assignment assignment;

    public int getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public Profile getProfile() {
        return profile;
    }

    public Assignment getAssignment() {
        return assignment;
    }
}
