/*
 * One student entry in the TptDriver package, bound by Gson from matching keys. Every field except
 * id is text.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TptDriver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverStu implements Serializable
{
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * image is a plain String here, unlike the Attachments objects the other student types use, so
     * a JSON object under this key would make Gson fail.
     */
    @SerializedName("image")
    private String image;

    @SerializedName("clsName")
    private String clsName;

    @SerializedName("secName")
    private String secName;

    /**
     * enrollmentNo is text, so a numeric value keeps its literal form.
     */
    @SerializedName("enrollmentNo")
    private String enrollmentNo;

    /**
     * Status text as sent; this class enforces no set of values.
     */
    @SerializedName("status")
    private String status;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public String getSecName() {
        return secName;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public void setEnrollmentNo(String enrollmentNo) {
        this.enrollmentNo = enrollmentNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
