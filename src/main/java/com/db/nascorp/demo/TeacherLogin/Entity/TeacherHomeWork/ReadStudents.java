/*
 * One entry of the read/unread students list: identity, class and section text, a status string
 * and an image object. Gson binds each from its key.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReadStudents implements Serializable
{
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * admNo is a string, so a numeric JSON value keeps its text form.
     */
    @SerializedName("admNo")
    private String admNo;

    @SerializedName("clsName")
    private String clsName;

    @SerializedName("secName")
    private String secName;

    /**
     * Raw status text. This class does not restrict it to any set of values, so comparisons on it
     * are up to the caller.
     */
    @SerializedName("status")
    private String status;

    /**
     * The key is image here, not img as in the other student types, and it maps to an Attachments
     * object; null when absent.
     */
    @SerializedName("image")
    private Attachments image;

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

    public String getAdmNo() {
        return admNo;
    }

    public void setAdmNo(String admNo) {
        this.admNo = admNo;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Attachments getImage() {
        return image;
    }

    public void setImage(Attachments image) {
        this.image = image;
    }
}
