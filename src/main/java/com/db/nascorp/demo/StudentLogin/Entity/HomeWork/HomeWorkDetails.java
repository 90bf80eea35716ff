/*
 * Models one homework item decoded by Gson. It carries identifiers, class and section, subject,
 * text, the issuing teacher, a type, two online-submission flags and the attached files. Every
 * value is read-only after decoding, since the class has no setters. Java serialization of an
 * instance also writes each HomeWorkAttachment in the list, which works because that class is
 * Serializable too.
 */
package com.db.nascorp.demo.StudentLogin.Entity.HomeWork;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeWorkDetails implements Serializable {

    /**
     * The id arrives as a string here, unlike the integer ids in the other entities.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("date")
    private String date;

    @SerializedName("className")
    private String className;

    @SerializedName("section")
    private String section;

    @SerializedName("name")
    private String name;

    @SerializedName("subject")
    private String subject;

    @SerializedName("description")
    private String description;

    @SerializedName("givenBy")
    private String givenBy;

    @SerializedName("type")
    private String type;

    /**
     * These are primitive booleans, so an absent key decodes as false and cannot be told apart
     * from an explicit false.
     */
    @SerializedName("needOnlineSubmission")
    private boolean needOnlineSubmission;

    @SerializedName("onlineSubmission")
    private boolean onlineSubmission;

    @SerializedName("attachmentList")
    private List<HomeWorkAttachment> attachmentList;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getGivenBy() {
        return givenBy;
    }

    public String getType() {
        return type;
    }

    public boolean isNeedOnlineSubmission() {
        return needOnlineSubmission;
    }

    public boolean isOnlineSubmission() {
        return onlineSubmission;
    }

    public List<HomeWorkAttachment> getAttachmentList() {
        return attachmentList;
    }
}
