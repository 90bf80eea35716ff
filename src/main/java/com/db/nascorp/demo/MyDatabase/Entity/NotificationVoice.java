/*
 * Holds one mute setting as Gson maps it from the JSON keys "uid", "is_mute", "updated_on" and
 * "created_on". It has getters and setters and no other logic.
 */
package com.db.nascorp.demo.MyDatabase.Entity;

import com.google.gson.annotations.SerializedName;

public class NotificationVoice {

    @SerializedName("uid")
    private int uid;

    /**
     * Kept as a String, so callers compare its text rather than read a boolean.
     */
    @SerializedName("is_mute")
    private String is_mute;

    /**
     * Timestamps are plain strings; nothing here parses them.
     */
    @SerializedName("updated_on")
    private String updated_on;

    @SerializedName("created_on")
    private String created_on;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getIs_mute() {
        return is_mute;
    }

    public void setIs_mute(String is_mute) {
        this.is_mute = is_mute;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }
}
