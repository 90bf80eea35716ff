/*
 * Top level of the visitor list reply that Gson fills; the page itself sits under the "data" key.
 */
package com.db.nascorp.demo.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllVisitors implements Serializable
{
    @SerializedName("data")
    private AllVisitorsData data;

    public AllVisitorsData getData() {
        return data;
    }

    public void setData(AllVisitorsData data) {
        this.data = data;
    }
}
