/*
 * Gson-mapped admission chart in which xAxis holds the labels and data the counts.
 * AdmAdmissionActivity matches them by index and reads only as many pairs as the shorter array
 * holds.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Admission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdmChart implements Serializable
{
    @SerializedName("xAxis")
    private String[] xAxis;

    @SerializedName("data")
    private int[] data;

    public String[] getxAxis() {
        return xAxis;
    }

    public void setxAxis(String[] xAxis) {
        this.xAxis = xAxis;
    }

    public int[] getData() {
        return data;
    }

    public void setData(int[] data) {
        this.data = data;
    }
}
