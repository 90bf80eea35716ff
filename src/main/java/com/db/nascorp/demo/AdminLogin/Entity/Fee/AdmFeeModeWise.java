/*
 * Top-level wrapper of the mode-wise fee collection response; its data holds the per-mode list and
 * a total.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdmFeeModeWise implements Serializable
{
    @SerializedName("data")
    private AdmFeeModeWiseData data;

    public AdmFeeModeWiseData getData() {
        return data;
    }

    public void setData(AdmFeeModeWiseData data) {
        this.data = data;
    }
}
