/*
 * Screen that supplies its layout and title resources to SimpleScreenActivity and adds no
 * behaviour.
 */
package com.db.nascorp.demo.AdminLogin.Activities.Chat;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class CommunicationAllActivity extends SimpleScreenActivity {

    public CommunicationAllActivity() {
        super(R.layout.activity_communication_all, R.string.screen_communication);
    }
}
