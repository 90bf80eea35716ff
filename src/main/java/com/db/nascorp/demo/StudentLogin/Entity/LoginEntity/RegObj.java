/*
 * Holds a boxed registration id under LoginData's regObj, so an absent regId stays null rather
 * than 0.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegObj implements Serializable {

    @SerializedName("regId")
    private Integer regId;

    public Integer getRegId() {
        return regId;
    }
}
