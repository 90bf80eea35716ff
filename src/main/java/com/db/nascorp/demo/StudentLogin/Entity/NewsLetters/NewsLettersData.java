/*
 * Holds one newsletter as Gson decodes it: a date, a title and a description as strings, plus an
 * Attachments object for its file.
 */
package com.db.nascorp.demo.StudentLogin.Entity.NewsLetters;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsLettersData implements Serializable {

    /**
     * The date stays an unparsed string exactly as received.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("attachment")
    private Attachments attachment;

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Attachments getAttachment() {
        return attachment;
    }
}
