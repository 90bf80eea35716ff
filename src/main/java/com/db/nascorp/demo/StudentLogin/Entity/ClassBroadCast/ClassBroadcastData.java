/*
 * Holds a list of ClassBroadcastMessage items together with an int from "cursor" and a boolean
 * from "hn", all filled by Gson.
 */
package com.db.nascorp.demo.StudentLogin.Entity.ClassBroadCast;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassBroadcastData {

    @SerializedName("messages")
    private List<ClassBroadcastMessage> messages;

    /**
     * Primitive int, so a missing "cursor" key reads as 0.
     */
    @SerializedName("cursor")
    private int cursor;

    @SerializedName("hn")
    private boolean hn;

    public List<ClassBroadcastMessage> getMessages() {
        return messages;
    }

    public int getCursor() {
        return cursor;
    }

    public boolean isHn() {
        return hn;
    }
}
