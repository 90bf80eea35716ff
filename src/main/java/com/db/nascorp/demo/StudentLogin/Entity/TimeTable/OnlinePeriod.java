/*
 * One online period of name, subject, teacher, time and link, all strings bound by Gson. The link
 * is not validated, so it may be null or empty and must be checked before use.
 */
package com.db.nascorp.demo.StudentLogin.Entity.TimeTable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OnlinePeriod implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("subject")
    private String subject;

    @SerializedName("teacher")
    private String teacher;

    @SerializedName("time")
    private String time;

    @SerializedName("link")
    private String link;

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTime() {
        return time;
    }

    public String getLink() {
        return link;
    }
}
