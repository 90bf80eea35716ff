/*
 * Overall fee figures: a nested YrProjection and the paid amount as a string. A missing
 * yrProjection key leaves that field null, so readers must check it before calling its getters.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeeOverAll implements Serializable
{
    @SerializedName("yrProjection")
    private YrProjection yrProjection;

    @SerializedName("paid")
    private String paid;

    public YrProjection getYrProjection() {
        return yrProjection;
    }

    public void setYrProjection(YrProjection yrProjection) {
        this.yrProjection = yrProjection;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }
}
