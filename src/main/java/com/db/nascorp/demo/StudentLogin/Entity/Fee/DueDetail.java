/*
 * One named charge in a Due breakdown, with its amount kept as a String for the caller to parse.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

public class DueDetail {

    @SerializedName("name")
    private String name;

    @SerializedName("amount")
    private String amount;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }
}
