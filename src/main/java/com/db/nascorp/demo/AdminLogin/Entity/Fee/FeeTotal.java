/*
 * Holds only the adv figure of the fee totals, kept as a string from the JSON.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeeTotal implements Serializable
{
    @SerializedName("adv")
    private String adv;

    public String getAdv() {
        return adv;
    }

    public void setAdv(String adv) {
        this.adv = adv;
    }
}
