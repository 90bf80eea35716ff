/*
 * One collection mode as a name and an amount, both strings from Gson. AdmFeeModeWiseData keeps a
 * list of these beside its separate total.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModeWise implements Serializable
{
    @SerializedName("name")
    private String name;

    @SerializedName("amount")
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
