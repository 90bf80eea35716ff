/*
 * Holds the two charts of an admission response, and either one is null when its key is absent
 * from the JSON. AdmAdmissionActivity checks each chart separately before listing it.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Admission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdmissionData implements Serializable
{
    @SerializedName("admChart")
    private AdmChart admChart;

    @SerializedName("soiChart")
    private SoiChart soiChart;

    public AdmChart getAdmChart() {
        return admChart;
    }

    public void setAdmChart(AdmChart admChart) {
        this.admChart = admChart;
    }

    public SoiChart getSoiChart() {
        return soiChart;
    }

    public void setSoiChart(SoiChart soiChart) {
        this.soiChart = soiChart;
    }
}
