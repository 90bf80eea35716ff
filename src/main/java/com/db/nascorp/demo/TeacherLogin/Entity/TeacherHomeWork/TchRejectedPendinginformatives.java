/*
 * One homework item, the shared element type for the informatives, rejected and pending lists of
 * TeacherHomeWorkData. Apart from the attachments list, every field is a String, so numbers and
 * dates arrive as the server's literal text and are not checked here. Gson fills each field from
 * its key and leaves missing ones null.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork;

import com.db.nascorp.demo.StudentLogin.Entity.HomeWork.HomeWorkAttachment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TchRejectedPendinginformatives implements Serializable
{
    /**
     * Unlike the int ids of the other entities, this id is a String: a JSON number 42 is stored as
     * "42", so compare it with equals, not ==.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("date")
    private String date;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    /**
     * className and section are display text from the JSON, not ids, so they cannot be matched
     * against the integer class_id and section_id fields elsewhere.
     */
    @SerializedName("className")
    private String className;

    @SerializedName("section")
    private String section;

    @SerializedName("subject")
    private String subject;

    @SerializedName("givenBy")
    private String givenBy;

    /**
     * type and status are plain text with no fixed set of values enforced here.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("status")
    private String status;

    /**
     * List of HomeWorkAttachment objects; null when the key is missing, and an empty list when the
     * array is empty.
     */
    @SerializedName("attachments")
    private List<HomeWorkAttachment> attachments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGivenBy() {
        return givenBy;
    }

    public void setGivenBy(String givenBy) {
        this.givenBy = givenBy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this item.
     */
    public List<HomeWorkAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<HomeWorkAttachment> attachments) {
        this.attachments = attachments;
    }
}
