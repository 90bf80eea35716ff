/*
 * The amount due as Gson reads it. Total and due date stay Strings, and the itemised lines come as
 * DueDetail entries, so any sum or date check must parse them first.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Due {

    @SerializedName("total")
    private String total;

    @SerializedName("dueDate")
    private String dueDate;

    @SerializedName("details")
    private List<DueDetail> details;

    public String getTotal() {
        return total;
    }

    public String getDueDate() {
        return dueDate;
    }

    public List<DueDetail> getDetails() {
        return details;
    }
}
