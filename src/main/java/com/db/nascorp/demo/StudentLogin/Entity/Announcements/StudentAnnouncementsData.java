/*
 * One announcement as read by Gson. Every field is a String and there are no setters; the class is
 * Serializable and holds only Strings.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Announcements;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentAnnouncementsData implements Serializable {

    /**
     * The id is a String here, whereas several other entities in this package read "id" as an int.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("date")
    private String date;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("status")
    private String status;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getStatus() {
        return status;
    }
}
