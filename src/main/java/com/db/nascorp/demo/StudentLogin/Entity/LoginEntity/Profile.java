/*
 * Holds the profile of the signed-in user as Gson decodes it. It covers ids, a photo, name, email,
 * class and section, designation, registration number and seating, owner and department, phone,
 * father's name, class teacher, address and date of birth. The numeric ids are primitive ints, and
 * everything else is a string except the nested ClassTeacher. The class has getters only, so a
 * profile does not change once decoded.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Serializable {

    /**
     * The three ids are primitive ints, so an absent key reads as 0, not null.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("sid")
    private int sid;

    @SerializedName("pid")
    private int pid;

    /**
     * The image reference is held as a string; no loading happens here.
     */
    @SerializedName("img")
    private String img;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("className")
    private String className;

    @SerializedName("section")
    private String section;

    @SerializedName("designation")
    private String designation;

    @SerializedName("registration_no")
    private String registration_no;

    @SerializedName("seating")
    private String seating;

    @SerializedName("owner_name")
    private String owner_name;

    @SerializedName("department")
    private String department;

    @SerializedName("mobileNo")
    private String mobileNo;

    @SerializedName("fatherName")
    private String fatherName;

    /**
     * clsTeacher is a plain string, separate from the classTeacher object further down. The two
     * come from different JSON keys.
     */
    @SerializedName("clsTeacher")
    private String clsTeacher;

    @SerializedName("address")
    private String address;

    /**
     * The date of birth stays an unparsed string.
     */
    @SerializedName("dob")
    private String dob;

    /**
     * A nested object whose only value is its str field; it is null if the key is absent.
     */
    @SerializedName("classTeacher")
    private ClassTeacher classTeacher;

    public int getId() {
        return id;
    }

    public int getSid() {
        return sid;
    }

    public int getPid() {
        return pid;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public String getDesignation() {
        return designation;
    }

    public String getRegistration_no() {
        return registration_no;
    }

    public String getSeating() {
        return seating;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getDepartment() {
        return department;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getClsTeacher() {
        return clsTeacher;
    }

    public String getAddress() {
        return address;
    }

    public String getDob() {
        return dob;
    }

    public ClassTeacher getClassTeacher() {
        return classTeacher;
    }
}
