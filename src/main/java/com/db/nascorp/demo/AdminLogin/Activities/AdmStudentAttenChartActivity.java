/*
 * Turns the StuAtten object from the launching Intent into rows: the date, then the school total,
 * then one row per section. Every count row is shaped by mAddCountRow.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.AdminLogin.Entity.StudentAttendance.StuAtten;
import com.db.nascorp.demo.AdminLogin.Entity.StudentAttendance.StuAttenCount;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened from the admin's attendance tile with the day's counts ("ClassSectionObj"); shows the
 * date, the school's total and each section's present / absent / leave / total.
 */
public class AdmStudentAttenChartActivity extends SimpleScreenActivity {

    public AdmStudentAttenChartActivity() {
        super(R.layout.activity_adm_student_atten_chart, R.string.screen_student_attendance);
    }

    @Override
    protected List<String> mGetRows() {
        List<String> rows = new ArrayList<>();
        StuAtten mStuAtten = (StuAtten) getIntent().getSerializableExtra("ClassSectionObj");
        // With no extra or no data the screen gets no rows at all, not even the date.
        if (mStuAtten != null && mStuAtten.getData() != null) {
            mAddRow(rows, "Date", mStuAtten.getData().getmDateAtten());
            if (mStuAtten.getData().getTotal() != null) {
                mAddCountRow(rows, mStuAtten.getData().getTotal());
            }
            if (mStuAtten.getData().getSections() != null) {
                for (StuAttenCount count : mStuAtten.getData().getSections()) {
                    mAddCountRow(rows, count);
                }
            }
        }
        return rows;
    }

    /**
     * Formats one count as a single row. The name is the label, and present 30, absent 2, leave 1,
     * total 33 reads "P 30 / A 2 / L 1 / T 33". A null count prints as the text null.
     */
    private void mAddCountRow(List<String> rows, StuAttenCount count) {
        mAddRow(rows, count.getName(), "P " + count.getPresent() + " / A " + count.getAbsent()
                + " / L " + count.getLeave() + " / T " + count.getTotal());
    }
}
