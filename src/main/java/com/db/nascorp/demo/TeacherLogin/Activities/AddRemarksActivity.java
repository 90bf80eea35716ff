/*
 * Builds this screen's rows from the Remark object passed in the "RemarkObj" extra, adding one row
 * per remark with a heading and the remark's text. The layout and title resource go to
 * SimpleScreenActivity through the constructor.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.Remarks.Remark;
import com.db.nascorp.demo.StudentLogin.Entity.Remarks.Remarks;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened from the remarks list with the list it shows ("RemarkObj"); shows those remarks.
 */
public class AddRemarksActivity extends SimpleScreenActivity {

    public AddRemarksActivity() {
        super(R.layout.activity_add_remarks, R.string.screen_add_remarks);
    }

    @Override
    protected List<String> mGetRows() {
        List<String> rows = new ArrayList<>();
        Remark mRemark = (Remark) getIntent().getSerializableExtra("RemarkObj");
        // Each level must be present, or the screen gets no rows rather than failing on a null.
        if (mRemark != null && mRemark.getData() != null && mRemark.getData().getRemarks() != null) {
            for (Remarks remarks : mRemark.getData().getRemarks()) {
                // The heading joins category and date by string concatenation, so category
                // "Sports" with date value "X" reads "Sports (X)".
                mAddRow(rows, remarks.getCategory() + " (" + remarks.getDate() + ")", remarks.getRemarks());
            }
        }
        return rows;
    }
}
