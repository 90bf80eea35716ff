/*
 * Screen that passes its layout and title resources upward and overrides nothing.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class AdmTrackActivity extends SimpleScreenActivity {

    public AdmTrackActivity() {
        super(R.layout.activity_adm_track, R.string.track);
    }
}
