/*
 * Top-level wrapper of a gate pass response; its data holds the pass list together with the cursor
 * and flags sent beside it.
 */
package com.db.nascorp.demo.AdminLogin.Entity.GatePass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GatePassDetails implements Serializable
{
    @SerializedName("data")
    private GatePassDetailsData data;

    public GatePassDetailsData getData() {
        return data;
    }

    public void setData(GatePassDetailsData data) {
        this.data = data;
    }
}
