/*
 * Wraps the list of source-of-information entries. AdmAdmissionActivity adds one row per entry, in
 * list order.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Admission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SoiChart implements Serializable
{
    @SerializedName("data")
    private List<SoiChartData> data;

    public List<SoiChartData> getData() {
        return data;
    }

    public void setData(List<SoiChartData> data) {
        this.data = data;
    }
}
