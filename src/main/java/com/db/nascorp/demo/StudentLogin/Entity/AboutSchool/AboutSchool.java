/*
 * Gson-mapped wrapper whose single "data" key holds the school details as an AboutSchoolData
 * object.
 */
package com.db.nascorp.demo.StudentLogin.Entity.AboutSchool;

import com.google.gson.annotations.SerializedName;

public class AboutSchool {

    @SerializedName("data")
    private AboutSchoolData data;

    public AboutSchoolData getData() {
        return data;
    }
}
