/*
 * Wraps a single string field, str, that Gson fills from the classTeacher object inside a Profile.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClassTeacher implements Serializable {

    @SerializedName("str")
    private String str;

    public String getStr() {
        return str;
    }
}
