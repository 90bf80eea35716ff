/*
 * One circular as Gson reads it, with text values as Strings and an optional Attachments, all
 * reachable only through getters. Serializable holds because Attachments is Serializable too.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Circulars;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentCircularData implements Serializable {

    @SerializedName("id")
    private String id;

    /**
     * Kept as a String, so a circular number containing letters or slashes is read as sent.
     */
    @SerializedName("circular_no")
    private String circular_no;

    @SerializedName("date")
    private String date;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("attachment")
    private Attachments attachment;

    public String getId() {
        return id;
    }

    public String getCircular_no() {
        return circular_no;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Attachments getAttachment() {
        return attachment;
    }
}
