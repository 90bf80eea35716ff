/*
 * Top-level wrapper for the admission response. Its data is what AdmAdmissionActivity reads after
 * the object arrives as an Intent extra.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Admission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Admission implements Serializable
{
    @SerializedName("data")
    private AdmissionData data;

    public AdmissionData getData() {
        return data;
    }

    public void setData(AdmissionData data) {
        this.data = data;
    }
}
