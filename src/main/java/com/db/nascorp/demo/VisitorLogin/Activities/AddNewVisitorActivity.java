/*
 * Opens the add-visitor screen through SimpleScreenActivity with its own layout and title; it adds
 * no rows, so the no-data background shows.
 */
package com.db.nascorp.demo.VisitorLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class AddNewVisitorActivity extends SimpleScreenActivity {

    public AddNewVisitorActivity() {
        super(R.layout.activity_add_new_visitor, R.string.screen_add_new_visitor);
    }
}
