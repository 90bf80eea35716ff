/*
 * Holds the list found under the JSON key students inside a birthday response. Gson fills it by
 * reflection, and a missing key leaves the list null rather than empty.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.Birthday;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BirthdayData implements Serializable
{
    @SerializedName("students")
    private List<StudentsData> students;

    public List<StudentsData> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsData> students) {
        this.students = students;
    }
}
