/*
 * Combines two lists from one response: students, and employees, which reuses the admin-side
 * Employees type. It also keeps the cursor and hn values sent beside them. Each list is null if
 * its key is missing.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.MyStudent;

import com.db.nascorp.demo.AdminLogin.Entity.StudentInfo.Employees;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyStudentData implements Serializable
{
    @SerializedName("students")
    private List<Students> students;

    @SerializedName("employees")
    private List<Employees> employees;

    /**
     * Primitive, so a missing or null key leaves 0, which cannot be told apart from a real 0.
     */
    @SerializedName("cursor")
    private int cursor;

    /**
     * False when the key is absent or null.
     */
    @SerializedName("hn")
    private boolean hn;

    public List<Students> getStudents() {
        return students;
    }

    public void setStudents(List<Students> students) {
        this.students = students;
    }

    public List<Employees> getEmployees() {
        return employees;
    }

    public void setEmployees(List<Employees> employees) {
        this.employees = employees;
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
