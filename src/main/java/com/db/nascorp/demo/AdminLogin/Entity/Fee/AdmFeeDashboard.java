/*
 * Top-level wrapper of the fee dashboard response, whose data carries the overall figures, the
 * per-component amounts and the total.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdmFeeDashboard implements Serializable
{
    @SerializedName("data")
    private AdmFeeDashboardData data;

    public AdmFeeDashboardData getData() {
        return data;
    }

    public void setData(AdmFeeDashboardData data) {
        this.data = data;
    }
}
