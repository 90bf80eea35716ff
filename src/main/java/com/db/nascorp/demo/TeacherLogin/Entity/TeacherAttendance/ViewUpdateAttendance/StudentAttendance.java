/*
 * One attendance record: its own id, the nested Student, the status as an AttendanceStatuses
 * object, a separate status_id string, and remarks. Gson reads each from its own key.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.ViewUpdateAttendance;

import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentAttendance implements Serializable
{
    @SerializedName("id")
    private int id;

    @SerializedName("student")
    private Student student;

    @SerializedName("status")
    private AttendanceStatuses status;

    /**
     * Stored apart from status and set on its own. Nothing here keeps status_id equal to
     * status.getId(), and it is text where that id is an int.
     */
    @SerializedName("status_id")
    private String status_id;

    /**
     * null when no remarks key was sent.
     */
    @SerializedName("remarks")
    private String remarks;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public AttendanceStatuses getStatus() {
        return status;
    }

    public void setStatus(AttendanceStatuses status) {
        this.status = status;
    }

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
