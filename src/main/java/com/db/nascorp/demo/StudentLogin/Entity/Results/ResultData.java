/*
 * Groups reports under one name, with the nested list kept in JSON order and null when the reports
 * key is absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Results;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResultData implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("reports")
    private List<Report> reports;

    public String getName() {
        return name;
    }

    public List<Report> getReports() {
        return reports;
    }
}
