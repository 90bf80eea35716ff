/*
 * One message in a query's thread: its creator id, text, datetime, the employee and student names,
 * and any attachments. createdById is the only numeric field and reads as 0 when missing, and
 * attachments is null, not empty, when its key is absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.RaiseQuery;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QueryThreads implements Serializable {

    @SerializedName("createdById")
    private int createdById;

    @SerializedName("description")
    private String description;

    @SerializedName("datetime")
    private String datetime;

    @SerializedName("employeeName")
    private String employeeName;

    @SerializedName("studentName")
    private String studentName;

    @SerializedName("attachments")
    private List<Attachments> attachments;

    public int getCreatedById() {
        return createdById;
    }

    public String getDescription() {
        return description;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getStudentName() {
        return studentName;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }
}
