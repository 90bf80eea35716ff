/*
 * A remark on an employee, parsed by Gson. It holds both the remark and the employee's reply to
 * it, plus a date string and an optional attachment of the shared Attachments type.
 */
package com.db.nascorp.demo.AdminLogin.Entity.EmpRemarks;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmpRemarks implements Serializable
{
    /**
     * A missing id key leaves the int default of 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("category")
    private String category;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("givenBy")
    private String givenBy;

    /**
     * The reply is held apart from the remark text and is null when the JSON omits it.
     */
    @SerializedName("empReply")
    private String empReply;

    @SerializedName("date")
    private String date;

    /**
     * Same Attachments type as the student downloads and the communication approvals; null when
     * absent.
     */
    @SerializedName("attachment")
    private Attachments attachment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getGivenBy() {
        return givenBy;
    }

    public void setGivenBy(String givenBy) {
        this.givenBy = givenBy;
    }

    public String getEmpReply() {
        return empReply;
    }

    public void setEmpReply(String empReply) {
        this.empReply = empReply;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Attachments getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachments attachment) {
        this.attachment = attachment;
    }
}
