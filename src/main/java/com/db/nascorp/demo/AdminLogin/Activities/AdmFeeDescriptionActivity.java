/*
 * Screen whose whole setup is the layout and title resource pair given to SimpleScreenActivity.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class AdmFeeDescriptionActivity extends SimpleScreenActivity {

    public AdmFeeDescriptionActivity() {
        super(R.layout.activity_adm_fee_description, R.string.screen_fee_description);
    }
}
