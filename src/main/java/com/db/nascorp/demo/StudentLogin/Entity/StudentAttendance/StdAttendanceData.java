/*
 * Pairs the overall totals with the per-date list; the two are bound independently, so one may be
 * null while the other is present.
 */
package com.db.nascorp.demo.StudentLogin.Entity.StudentAttendance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StdAttendanceData {

    @SerializedName("total")
    private AttendanceTotal total;

    @SerializedName("dateWise")
    private List<DateWiseAttendance> dateWise;

    public AttendanceTotal getTotal() {
        return total;
    }

    public List<DateWiseAttendance> getDateWise() {
        return dateWise;
    }
}
