/*
 * A day's attendance: one StuAttenCount for the total, one for each section, and a date string.
 */
package com.db.nascorp.demo.AdminLogin.Entity.StudentAttendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StuAttenData implements Serializable
{
    @SerializedName("total")
    private StuAttenCount total;

    @SerializedName("sections")
    private List<StuAttenCount> sections;

    /**
     * This field has no SerializedName, so Gson would match it only to a JSON key spelled
     * mDateAtten. It has a setter, and AdmStudentAttenChartActivity shows it as the Date row.
     */
    private String mDateAtten;

    public StuAttenCount getTotal() {
        return total;
    }

    public void setTotal(StuAttenCount total) {
        this.total = total;
    }

    public List<StuAttenCount> getSections() {
        return sections;
    }

    public void setSections(List<StuAttenCount> sections) {
        this.sections = sections;
    }

    public String getmDateAtten() {
        return mDateAtten;
    }

    public void setmDateAtten(String mDateAtten) {
        this.mDateAtten = mDateAtten;
    }
}
