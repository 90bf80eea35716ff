/*
 * One chat message parsed by Gson, with an int id, text fields and an optional attachment. Being
 * Serializable, it relies on Attachments also being Serializable, which it is.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Chat;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatMessage implements Serializable {

    /**
     * Primitive int, so a message without an "id" key reads as 0, not null.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("subject")
    private String subject;

    @SerializedName("message")
    private String message;

    @SerializedName("date")
    private String date;

    @SerializedName("attachment")
    private Attachments attachment;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public Attachments getAttachment() {
        return attachment;
    }
}
