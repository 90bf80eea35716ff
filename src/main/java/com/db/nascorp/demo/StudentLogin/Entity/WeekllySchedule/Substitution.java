/*
 * One substitution record holding the date and period, the class and section names, the subject,
 * and the absent and substitute employees, all strings from keys of the same names. Each field is
 * null when its key is missing, and nothing here checks the values against a schedule.
 */
package com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Substitution implements Serializable {

    @SerializedName("date")
    private String date;

    @SerializedName("period")
    private String period;

    @SerializedName("clsName")
    private String clsName;

    @SerializedName("secName")
    private String secName;

    @SerializedName("subject")
    private String subject;

    @SerializedName("absentEmp")
    private String absentEmp;

    @SerializedName("substituteEmp")
    private String substituteEmp;

    public String getDate() {
        return date;
    }

    public String getPeriod() {
        return period;
    }

    public String getClsName() {
        return clsName;
    }

    public String getSecName() {
        return secName;
    }

    public String getSubject() {
        return subject;
    }

    public String getAbsentEmp() {
        return absentEmp;
    }

    public String getSubstituteEmp() {
        return substituteEmp;
    }
}
