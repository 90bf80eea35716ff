/*
 * One report entry holding a display name and a url string, both null when missing from the JSON.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Results;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Report implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
