/*
 * Holds one icon entry from LoginData: a code, a name and an array of notification types. Unlike
 * most entities here, code and name have setters, so callers can change them after decoding.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DesktopIcon implements Serializable {

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("notificationType")
    private String[] notificationType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getNotificationType() {
        return notificationType;
    }
}
