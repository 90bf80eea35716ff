package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class AdmEmpAttnSummaryActivity extends SimpleScreenActivity {

    public AdmEmpAttnSummaryActivity() {
        super(R.layout.activity_adm_emp_attn_summary, R.string.screen_emp_attn_summary);
    }
}
