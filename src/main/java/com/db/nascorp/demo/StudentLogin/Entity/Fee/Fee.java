/*
 * Gson wrapper whose "data" key holds the FeeData object.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

public class Fee {

    @SerializedName("data")
    private FeeData data;

    public FeeData getData() {
        return data;
    }
}
