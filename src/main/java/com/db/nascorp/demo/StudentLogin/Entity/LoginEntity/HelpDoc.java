/*
 * Holds a single download path for the help document that LoginData exposes under helpDoc; the
 * path is null when the key is missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HelpDoc implements Serializable {

    @SerializedName("download_file_path")
    private String download_file_path;

    public String getDownload_file_path() {
        return download_file_path;
    }
}
