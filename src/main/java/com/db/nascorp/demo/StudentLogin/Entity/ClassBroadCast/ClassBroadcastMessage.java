/*
 * One broadcast message read by Gson, with an int id, String text fields and an optional
 * Attachments. It is Serializable, which works because Attachments is Serializable too.
 */
package com.db.nascorp.demo.StudentLogin.Entity.ClassBroadCast;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClassBroadcastMessage implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("date")
    private String date;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("createdBy")
    private String createdBy;

    /**
     * Sections arrive here as one String, while Downloads reads its "sections" key as an int
     * array. A JSON array under this key would not parse into this field.
     */
    @SerializedName("sections")
    private String sections;

    @SerializedName("status")
    private String status;

    @SerializedName("attachment")
    private Attachments attachment;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getSections() {
        return sections;
    }

    public String getStatus() {
        return status;
    }

    public Attachments getAttachment() {
        return attachment;
    }
}
