/*
 * One issued certificate as Gson reads it, with title, number, date and remarks as Strings and an
 * optional Attachments for its file.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Fee;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

public class OtherCertificateData {

    @SerializedName("title")
    private String title;

    @SerializedName("certificateNo")
    private String certificateNo;

    @SerializedName("date")
    private String date;

    @SerializedName("remarks")
    private String remarks;

    /**
     * Null when the JSON has no "attachment" key, so callers must check it before reading the
     * file's URL or name.
     */
    @SerializedName("attachment")
    private Attachments attachment;

    public String getTitle() {
        return title;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getDate() {
        return date;
    }

    public String getRemarks() {
        return remarks;
    }

    public Attachments getAttachment() {
        return attachment;
    }
}
