/*
 * Screen that only hands its layout and title resources to SimpleScreenActivity, overriding
 * nothing.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class AddAnnouncementActivity extends SimpleScreenActivity {

    public AddAnnouncementActivity() {
        super(R.layout.activity_add_announcement, R.string.screen_add_announcement);
    }
}
