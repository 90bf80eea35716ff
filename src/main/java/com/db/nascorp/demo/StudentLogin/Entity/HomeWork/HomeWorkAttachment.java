/*
 * Describes one file attached to a homework entry, as Gson decodes it. It holds a display name, a
 * serving URL, a download path and a saved file name, all plain strings.
 */
package com.db.nascorp.demo.StudentLogin.Entity.HomeWork;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeWorkAttachment implements Serializable {

    @SerializedName("filename")
    private String filename;

    @SerializedName("servingUrl")
    private String servingUrl;

    /**
     * The field name matches the JSON key exactly, so the getter keeps the underscore.
     */
    @SerializedName("download_file_path")
    private String download_file_path;

    @SerializedName("savefilename")
    private String savefilename;

    public String getFilename() {
        return filename;
    }

    public String getServingUrl() {
        return servingUrl;
    }

    public String getDownload_file_path() {
        return download_file_path;
    }

    public String getSavefilename() {
        return savefilename;
    }
}
