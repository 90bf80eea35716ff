/*
 * Holds the enquiry summary that LoginData exposes under enqObj: the class name, the enquiry
 * number and the academic year, all as strings from the JSON.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnqObj implements Serializable {

    @SerializedName("className")
    private String className;

    /**
     * The enquiry number is a string, so leading zeros or letters survive decoding.
     */
    @SerializedName("enquiry_no")
    private String enquiry_no;

    @SerializedName("academicYear")
    private String academicYear;

    public String getClassName() {
        return className;
    }

    public String getEnquiry_no() {
        return enquiry_no;
    }

    public String getAcademicYear() {
        return academicYear;
    }
}
