/*
 * One visitor as the server sends it, filled by Gson from the keys in the annotations and shown as
 * one row by AdapterForAllVisitors. It is Serializable, as are the page classes that hold it.
 */
package com.db.nascorp.demo.VisitorLogin.Entity;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Visitors implements Serializable
{
    /**
     * When the key is absent, Gson leaves the id at 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("purpose")
    private String purpose;

    @SerializedName("toMeet")
    private String toMeet;

    /**
     * The in and out times are kept as the server's text and shown unchanged; the adapter shows na
     * for a null one.
     */
    @SerializedName("inTime")
    private String inTime;

    @SerializedName("outTime")
    private String outTime;

    /**
     * Photo reference: the adapter loads its serving URL and clears the image when the photo or
     * its URL is missing or empty.
     */
    @SerializedName("img")
    private Attachments img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getToMeet() {
        return toMeet;
    }

    public void setToMeet(String toMeet) {
        this.toMeet = toMeet;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public Attachments getImg() {
        return img;
    }

    public void setImg(Attachments img) {
        this.img = img;
    }
}
