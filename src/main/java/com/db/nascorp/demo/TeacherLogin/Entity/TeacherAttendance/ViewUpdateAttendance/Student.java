/*
 * Student details nested in a StudentAttendance row. Gson fills the id, the text fields and the
 * img object from matching keys.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.ViewUpdateAttendance;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Student implements Serializable
{
    /**
     * 0 when the key is absent or null.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * rollNo and enrollmentNo are text, so numeric JSON values keep their literal form; for
     * example, 5 becomes "5".
     */
    @SerializedName("rollNo")
    private String rollNo;

    @SerializedName("enrollmentNo")
    private String enrollmentNo;

    /**
     * Attachments object, or null when img is absent.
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

    public String getRollNo() {
        return rollNo;
    }

    public void setRollNo(String rollNo) {
        this.rollNo = rollNo;
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public void setEnrollmentNo(String enrollmentNo) {
        this.enrollmentNo = enrollmentNo;
    }

    public Attachments getImg() {
        return img;
    }

    public void setImg(Attachments img) {
        this.img = img;
    }
}
