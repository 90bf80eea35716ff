/*
 * The outer wrapper of the imprest response, with all content under data, which is null when
 * absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Profile;

import com.google.gson.annotations.SerializedName;

public class Imprest {

    @SerializedName("data")
    private ImprestData data;

    public ImprestData getData() {
        return data;
    }
}
