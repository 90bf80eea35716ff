/*
 * Holds one employee record as Gson maps it from JSON, each field filled from the key named in its
 * SerializedName annotation. The staff list adapter reads these fields to fill a row and shows its
 * placeholder for any field that is null.
 */
package com.db.nascorp.demo.AdminLogin.Entity.StudentInfo;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Employees implements Serializable
{
    /**
     * A primitive int, so it stays 0 when the JSON has no "id" key, unlike the String fields,
     * which stay null.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    @SerializedName("designation")
    private String designation;

    @SerializedName("department")
    private String department;

    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    /**
     * The photo is a nested Attachments object rather than a URL; the staff adapter loads its
     * serving URL only when the object and that URL are present and the URL is not empty.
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Attachments getImg() {
        return img;
    }

    public void setImg(Attachments img) {
        this.img = img;
    }
}
