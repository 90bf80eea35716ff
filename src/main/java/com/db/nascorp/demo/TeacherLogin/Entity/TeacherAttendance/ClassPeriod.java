/*
 * A period entry from the period-attendance response, linked to a class and a section by their
 * integer ids.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClassPeriod implements Serializable
{
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * The underscored names match the keys class_id and section_id. Both are ints, so a missing
     * key leaves 0 rather than null, and 0 also stands for absent.
     */
    @SerializedName("class_id")
    private int class_id;

    @SerializedName("section_id")
    private int section_id;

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

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }
}
