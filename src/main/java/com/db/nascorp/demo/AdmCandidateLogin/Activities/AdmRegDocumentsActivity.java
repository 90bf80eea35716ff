/*
 * Screen with one row, the candidate id taken from the launching Intent; the superclass receives
 * the layout and title resources.
 */
package com.db.nascorp.demo.AdmCandidateLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened from the candidate's dashboard with the candidate id ("CndId"), which it shows.
 */
public class AdmRegDocumentsActivity extends SimpleScreenActivity {

    public AdmRegDocumentsActivity() {
        super(R.layout.activity_adm_reg_documents, R.string.screen_reg_documents);
    }

    @Override
    protected List<String> mGetRows() {
        List<String> rows = new ArrayList<>();
        // Without the "CndId" extra the list stays empty instead of getting a row built from a
        // missing value.
        if (getIntent().hasExtra("CndId")) {
            mAddRow(rows, "Candidate Id", getIntent().getSerializableExtra("CndId"));
        }
        return rows;
    }
}
