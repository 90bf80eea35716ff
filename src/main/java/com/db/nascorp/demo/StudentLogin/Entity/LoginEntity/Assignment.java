/*
 * Groups the classes, sections, subjects and types assigned to a user, each decoded by Gson into a
 * list. The classes and types lists reuse the AttendanceStatuses element type from the teacher
 * package.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork.Subjects;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Assignment implements Serializable {

    /**
     * Null when the key is missing; an empty JSON array yields an empty list.
     */
    @SerializedName("classes")
    private List<AttendanceStatuses> classes;

    @SerializedName("sections")
    private List<AllSections> sections;

    @SerializedName("subjects")
    private List<Subjects> subjects;

    @SerializedName("types")
    private List<AttendanceStatuses> types;

    public List<AttendanceStatuses> getClasses() {
        return classes;
    }

    public List<AllSections> getSections() {
        return sections;
    }

    public List<Subjects> getSubjects() {
        return subjects;
    }

    public List<AttendanceStatuses> getTypes() {
        return types;
    }
}
