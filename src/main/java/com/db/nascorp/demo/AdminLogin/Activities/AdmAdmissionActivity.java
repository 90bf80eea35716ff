/*
 * Flattens the Admission object from the launching Intent into label and value rows. It adds one
 * row for each admission-chart axis label with its count, then one row for each
 * source-of-information entry with its value.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.AdminLogin.Entity.Admission.Admission;
import com.db.nascorp.demo.AdminLogin.Entity.Admission.SoiChartData;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened from the admission charts with their data ("mChartObj"); shows the admissions per axis
 * label and the sources of information.
 */
public class AdmAdmissionActivity extends SimpleScreenActivity {

    public AdmAdmissionActivity() {
        super(R.layout.activity_adm_admission, R.string.Admission);
    }

    @Override
    protected List<String> mGetRows() {
        List<String> rows = new ArrayList<>();
        Admission mAdmission = (Admission) getIntent().getSerializableExtra("mChartObj");
        // A missing extra or missing data gives an empty list instead of a crash.
        if (mAdmission != null && mAdmission.getData() != null) {
            if (mAdmission.getData().getAdmChart() != null && mAdmission.getData().getAdmChart().getxAxis() != null
                    && mAdmission.getData().getAdmChart().getData() != null) {
                String[] xAxis = mAdmission.getData().getAdmChart().getxAxis();
                int[] data = mAdmission.getData().getAdmChart().getData();
                // Both bounds pair entries by index and stop at the shorter array. Three labels
                // with two counts give two rows, and the third label is dropped.
                for (int i = 0; i < xAxis.length && i < data.length; i++) {
                    mAddRow(rows, xAxis[i], data[i]);
                }
            }
            // These rows come after the axis rows and are still added when the admission chart is
            // absent.
            if (mAdmission.getData().getSoiChart() != null && mAdmission.getData().getSoiChart().getData() != null) {
                for (SoiChartData soi : mAdmission.getData().getSoiChart().getData()) {
                    mAddRow(rows, soi.getName(), soi.getY());
                }
            }
        }
        return rows;
    }
}
