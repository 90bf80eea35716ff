/*
 * Student entries of the profile-approval response, together with cursor and hn. Each is read from
 * its own key.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.Profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileApprovalData implements Serializable
{
    @SerializedName("students")
    private List<ProfileApprovalStudents> students;

    /**
     * cursor defaults to 0 and hn to false when their keys are missing or null, since both are
     * primitives.
     */
    @SerializedName("cursor")
    private int cursor;

    @SerializedName("hn")
    private boolean hn;

    public List<ProfileApprovalStudents> getStudents() {
        return students;
    }

    public void setStudents(List<ProfileApprovalStudents> students) {
        this.students = students;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean isHn() {
        return hn;
    }

    public void setHn(boolean hn) {
        this.hn = hn;
    }
}
