/*
 * One exam entry of a schedule, filled by Gson from JSON keys of the same names, with date, time
 * and duration kept as strings exactly as sent. It is Serializable, so it can be written through
 * Java serialization, which Android Intent extras and Bundles accept.
 */
package com.db.nascorp.demo.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Exam implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("publishId")
    private int publishId;

    @SerializedName("date")
    private String date;

    @SerializedName("time")
    private String time;

    @SerializedName("subject")
    private String subject;

    @SerializedName("title")
    private String title;

    @SerializedName("duration")
    private String duration;

    /**
     * This is a primitive boolean, so a missing review key reads as false.
     */
    @SerializedName("review")
    private boolean review;

    public int getId() {
        return id;
    }

    public int getPublishId() {
        return publishId;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isReview() {
        return review;
    }
}
