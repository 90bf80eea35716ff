/*
 * One policy entry with its name, its description text and an attachment object, each filled by
 * Gson from the key of the same name and null when that key is missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.OrganizationPolicies;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Policy implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("attachment")
    private Attachments attachment;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Attachments getAttachment() {
        return attachment;
    }
}
