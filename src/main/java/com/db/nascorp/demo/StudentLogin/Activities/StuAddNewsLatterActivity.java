/*
 * Hands SimpleScreenActivity the newsletter layout and its title string resource, and adds nothing
 * of its own.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class StuAddNewsLatterActivity extends SimpleScreenActivity {

    public StuAddNewsLatterActivity() {
        super(R.layout.activity_stu_add_news_latter, R.string.screen_add_newsletter);
    }
}
