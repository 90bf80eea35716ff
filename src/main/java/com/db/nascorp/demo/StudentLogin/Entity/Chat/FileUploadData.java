/*
 * Carries the Attachments object found under the "file" key; an absent key leaves it null.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Chat;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

public class FileUploadData {

    @SerializedName("file")
    private Attachments file;

    public Attachments getFile() {
        return file;
    }
}
