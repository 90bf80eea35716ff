/*
 * Top-level wrapper whose data field carries the circular and broadcast lists of a Gson-parsed
 * response.
 */
package com.db.nascorp.demo.AdminLogin.Entity.ComApprovals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdmCommApprovals implements Serializable
{
    @SerializedName("data")
    private AdmCommApprovalsData data;

    public AdmCommApprovalsData getData() {
        return data;
    }

    public void setData(AdmCommApprovalsData data) {
        this.data = data;
    }
}
