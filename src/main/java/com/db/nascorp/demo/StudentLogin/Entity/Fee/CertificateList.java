/*
 * Despite its name, one certificate entry rather than a list: two int identifiers from "id" and
 * "actId", plus a title and a description.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

public class CertificateList {

    @SerializedName("id")
    private int id;

    @SerializedName("actId")
    private int actId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    public int getId() {
        return id;
    }

    public int getActId() {
        return actId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
