/*
 * Holds one communication inside a student group as Gson decodes it. It carries an id, a date, a
 * title, an author, a description, an SMS text and an attached file descriptor, all read through
 * getters.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Groups;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentGroupsCommList implements Serializable {

    /**
     * Primitive int, so a missing comId reads as 0 rather than null.
     */
    @SerializedName("comId")
    private int comId;

    /**
     * Kept as the raw string from the server; no date parsing happens here.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("title")
    private String title;

    @SerializedName("createdBy")
    private String createdBy;

    @SerializedName("desc")
    private String desc;

    @SerializedName("sms")
    private String sms;

    @SerializedName("attachment")
    private Attachments attachment;

    public int getComId() {
        return comId;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDesc() {
        return desc;
    }

    public String getSms() {
        return sms;
    }

    public Attachments getAttachment() {
        return attachment;
    }
}
