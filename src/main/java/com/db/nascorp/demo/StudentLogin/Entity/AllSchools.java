/*
 * Wraps the list of AllSchool entries found under the JSON "data" key; a missing key leaves the
 * list null.
 */
package com.db.nascorp.demo.StudentLogin.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllSchools implements Serializable {

    @SerializedName("data")
    private List<AllSchool> data;

    public List<AllSchool> getData() {
        return data;
    }
}
