/*
 * One circular or broadcast item parsed by Gson. Every field is plain text except the numeric id
 * and the Attachments object shared with the student downloads entity.
 */
package com.db.nascorp.demo.AdminLogin.Entity.ComApprovals;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdmCommApprovalsList implements Serializable
{
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    /**
     * The date stays the server's string, and nothing here parses or checks its format.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("by")
    private String by;

    /**
     * Reuses the student downloads Attachments type and is null whenever the JSON omits it.
     */
    @SerializedName("attachment")
    private Attachments attachment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBy() {
        return by;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public Attachments getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachments attachment) {
        this.attachment = attachment;
    }
}
