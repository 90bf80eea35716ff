/*
 * The year's fee projection as three string figures mapped by Gson: act, conWaiver and actWithCW.
 * Each is stored as sent, and the class keeps no rule linking them, so any relation among the
 * three comes only from the server.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YrProjection implements Serializable
{
    @SerializedName("actWithCW")
    private String actWithCW;

    @SerializedName("act")
    private String act;

    @SerializedName("conWaiver")
    private String conWaiver;

    public String getActWithCW() {
        return actWithCW;
    }

    public void setActWithCW(String actWithCW) {
        this.actWithCW = actWithCW;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getConWaiver() {
        return conWaiver;
    }

    public void setConWaiver(String conWaiver) {
        this.conWaiver = conWaiver;
    }
}
