/*
 * One remark with its date, category, text, giver and an attachment object. Its id is a String,
 * unlike the numeric ids elsewhere in these entities, so compare it with equals, since it may hold
 * non-numeric values.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Remarks;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Remarks implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("date")
    private String date;

    @SerializedName("category")
    private String category;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("givenBy")
    private String givenBy;

    @SerializedName("attachment")
    private Attachments attachment;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getCategory() {
        return category;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getGivenBy() {
        return givenBy;
    }

    public Attachments getAttachment() {
        return attachment;
    }
}
