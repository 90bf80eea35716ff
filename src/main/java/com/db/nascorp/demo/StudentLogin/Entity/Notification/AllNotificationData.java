/*
 * Holds one notification as Gson reads it from JSON, each field filled from the key named in its
 * annotation, with a missing key leaving it null, 0 or false. The notification adapter shows
 * title, message, sentOn and read, and forwards noteId when a row is tapped.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Notification;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class AllNotificationData {

    @SerializedName("noteId")
    private int noteId;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("sentOn")
    private String sentOn;

    @SerializedName("read")
    private boolean read;

    /**
     * Kept as a raw Gson JsonObject, so its inner keys are not bound to fields and have to be read
     * by name.
     */
    @SerializedName("msgObj")
    private JsonObject msgObj;

    public int getNoteId() {
        return noteId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getSentOn() {
        return sentOn;
    }

    public boolean isRead() {
        return read;
    }

    public JsonObject getMsgObj() {
        return msgObj;
    }
}
