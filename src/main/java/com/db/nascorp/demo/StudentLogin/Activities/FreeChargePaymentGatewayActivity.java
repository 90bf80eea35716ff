/*
 * Renders an HTML payment page passed in the launching Intent inside a WebView that has JavaScript
 * and geolocation enabled. The HTML is encoded as UTF-8 bytes and loaded as base64 data, while a
 * non-cancelable progress dialog covers the screen for up to five seconds. Back presses follow a
 * two-press scheme: the first shows a toast and arms a flag for two seconds, and a press while the
 * flag is armed passes the stored login name and password to MySharedPefrences.mGetLoginDetails.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.MySharedPefrences;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class FreeChargePaymentGatewayActivity extends AppCompatActivity {
    private WebView freecharge_webview;
    /**
     * Set by a back press and cleared 2000 ms later by a posted runnable. While true, the next
     * back press counts as the second one.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private String mUsername,mPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_charge_payment_gateway);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Throws if the theme gives no action bar; otherwise the bar is hidden so the page fills
        // the screen.
        Objects.requireNonNull(getSupportActionBar()).hide();

        findViewByIds();

        SweetAlertDialog progressDialog = new SweetAlertDialog(FreeChargePaymentGatewayActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        progressDialog.setCancelable(false);
        // The user cannot dismiss the dialog. Only the delayed runnable or the catch below closes
        // it.
        progressDialog.show();

        SharedPreferences getDetails = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = getDetails.getString("Username", "");
        mPassword = getDetails.getString("Password", "");

        try {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                String mHtmlData = bundle.getString("mHtmlData");

                freecharge_webview.requestFocus();
                freecharge_webview.getSettings().setLightTouchEnabled(true);
                freecharge_webview.getSettings().setJavaScriptEnabled(true);
                freecharge_webview.getSettings().setGeolocationEnabled(true);
                freecharge_webview.setSoundEffectsEnabled(true);
                // Base64 encoding means characters such as '#' or '%' in the HTML need no
                // escaping, and NO_WRAP keeps the output free of line breaks. A null mHtmlData
                // throws here and lands in the catch.
                freecharge_webview.loadData(Base64.encodeToString(mHtmlData.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html", "base64");

                final Handler handler = new Handler(Looper.getMainLooper());
                // Dismisses after a fixed 5000 ms whether or not the page has finished loading.
                // The isShowing check keeps it from being dismissed twice.
                handler.postDelayed(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismissWithAnimation();
                    }
                }, 5000); // Sweet Alert dialog dismiss after 5 seconds
            }
        } catch (Exception e) {
            // On any error the dialog is closed first, then the exception message is shown as
            // "Error in Payment..." followed by that message.
            if (progressDialog.isShowing()) {
                progressDialog.dismissWithAnimation();
            }
            e.printStackTrace();
            Toast.makeText(this, "Error in Payment..." + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s arms the flag, and a second press at 1.5 s reaches this branch.
        // If mGetLoginDetails throws, the default back behavior runs instead.
        if (doubleBackToExitPressedOnce) {
            try {
                MySharedPefrences.mGetLoginDetails(FreeChargePaymentGatewayActivity.this, mUsername, mPassword);
            } catch (Exception e) {
                super.onBackPressed();
                e.printStackTrace();
            }
        }
        // Runs on every press, including the second one, so the flag is re-armed and the toast
        // appears again each time.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.backpresstoexit_payment), Toast.LENGTH_SHORT).show();

        final Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper, so the reset runs on the UI thread, the same thread that
        // reads the flag.
        handler.postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }


    //Method for Finding Views
    private void findViewByIds() {
        freecharge_webview = (WebView) findViewById(R.id.freecharge_webview);
    }
}
