/*
 * One session entry with a long id, a name and an active flag. An absent "active" key reads as
 * false, and an absent id reads as 0.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

public class MultiSession {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("active")
    private boolean active;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }
}
