/*
 * The top level of the results response, with a list of named report groups directly under data.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Results;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentResult {

    @SerializedName("data")
    private List<ResultData> data;

    public List<ResultData> getData() {
        return data;
    }
}
