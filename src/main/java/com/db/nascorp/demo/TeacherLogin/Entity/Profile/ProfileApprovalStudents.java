/*
 * One student entry of the profile-approval list. It uses the same keys as the MyStudent Students
 * type except that it has no rollNo. Gson fills each field from the matching JSON key and leaves
 * absent ones null or 0.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.Profile;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileApprovalStudents implements Serializable
{
    /**
     * A fractional or non-numeric id makes Gson fail the whole parse rather than store a partial
     * value.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("enrollmentNo")
    private String enrollmentNo;

    @SerializedName("clsName")
    private String clsName;

    @SerializedName("secName")
    private String secName;

    /**
     * Nested Attachments object, null when img is absent.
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

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public void setEnrollmentNo(String enrollmentNo) {
        this.enrollmentNo = enrollmentNo;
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

    public Attachments getImg() {
        return img;
    }

    public void setImg(Attachments img) {
        this.img = img;
    }
}
