/*
 * Describes one school entry parsed by Gson. It implements Serializable, and its only non-String
 * field, logo, is an Attachments, which is Serializable too, so Java serialization can write the
 * whole object.
 */
package com.db.nascorp.demo.StudentLogin.Entity;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllSchool implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("town")
    private String town;

    @SerializedName("url")
    private String url;

    @SerializedName("short_name")
    private String short_name;

    /**
     * The key is camel-case "phoneNo", unlike the snake-case "short_name" above.
     */
    @SerializedName("phoneNo")
    private String phoneNo;

    @SerializedName("logo")
    private Attachments logo;

    public String getName() {
        return name;
    }

    public String getTown() {
        return town;
    }

    public String getUrl() {
        return url;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public Attachments getLogo() {
        return logo;
    }
}
