/*
 * Reads the saved username, password and strong-password flag from the private LoginDetails
 * preferences, shows the username and opens Utility's change-password dialog with them. System
 * back and the toolbar's up arrow both go through handleBackPress, which passes the same stored
 * credentials to MySharedPefrences.mGetLoginDetails.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.MySharedPefrences;
import com.db.nascorp.demo.Utils.Utility;

import java.util.Objects;

/**
 * The drawer's change password: Utility's change-password sheet for the stored account. The
 * dashboard finishes when it opens this screen, so back logs in again and reopens it.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Filled in onCreate before any back press can run; empty strings when nothing is stored.
     */
    private String mUsername;
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.screen_change_password));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Tied to this activity's lifecycle and enabled, so it replaces the default finish on
        // back.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        SharedPreferences loginPrefs = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = loginPrefs.getString("Username", "");
        mPassword = loginPrefs.getString("Password", "");
        // False when the flag was never saved; handed to the dialog unchanged.
        boolean isStrongPwd = loginPrefs.getBoolean("isStrongPwd", false);
        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(mUsername);

        new Utility().mChangePasswordDialog(this, isStrongPwd, mUsername, mPassword);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up arrow takes the same path as system back; every item returns true, so none reaches
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    private void handleBackPress() {
        MySharedPefrences.mGetLoginDetails(this, mUsername, mPassword);
    }
}
