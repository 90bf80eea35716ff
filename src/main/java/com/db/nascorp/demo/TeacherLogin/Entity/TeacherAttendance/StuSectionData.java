/*
 * Holds the sections array as AllSections items, the same element type TchClassBroadcast uses.
 * Here, though, the list sits under sections inside data rather than directly under data.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance;

import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.AllSections;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StuSectionData implements Serializable
{
    @SerializedName("sections")
    private List<AllSections> sections;

    public List<AllSections> getSections() {
        return sections;
    }

    public void setSections(List<AllSections> sections) {
        this.sections = sections;
    }
}
