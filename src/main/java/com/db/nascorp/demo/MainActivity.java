/*
 * Launcher activity that routes on the credentials stored in the "LoginDetails" preferences.
 */
package com.db.nascorp.demo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.StudentLogin.Activities.LoginActivity;
import com.db.nascorp.demo.Utils.MySharedPefrences;

/** The launcher: with saved credentials it logs in again and opens the dashboard, else the login screen. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set before any request, so Api calls made during the login go to the directory URL taken
        // from resources.
        Api.BASE_URL = getString(R.string.directory_url);

        SharedPreferences mShared = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String mUsername = mShared.getString("Username", "");
        String mPassword = mShared.getString("Password", "");

        // Both values must be non-empty. A missing key reads as the empty default and sends the
        // user to the login screen.
        if (!mUsername.equalsIgnoreCase("") && !mPassword.equalsIgnoreCase("")) {
            MySharedPefrences.mGetLoginDetails(this, mUsername, mPassword);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            // Finished so that pressing back on the login screen doesn't return here.
            finish();
        }
    }
}
