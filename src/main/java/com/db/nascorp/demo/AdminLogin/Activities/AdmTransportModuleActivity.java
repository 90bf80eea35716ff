/*
 * Screen whose setup is only the layout and title resources handed to SimpleScreenActivity.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class AdmTransportModuleActivity extends SimpleScreenActivity {

    public AdmTransportModuleActivity() {
        super(R.layout.activity_adm_transport_module, R.string.screen_transport);
    }
}
