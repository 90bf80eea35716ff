/*
 * Upload response as Gson reads it: a status string and a "data" object whose FileUploadData holds
 * the stored file's Attachments.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Chat;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

public class FileUpload {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private FileUploadData data;

    public String getStatus() {
        return status;
    }

    public FileUploadData getData() {
        return data;
    }
}
