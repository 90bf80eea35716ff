/*
 * Opens a payment page inside a WebView by POSTing a merchant id and request data taken from the
 * launching intent's extras. The toolbar is set up and then hidden, and a progress dialog appears
 * only while the POST is being started. Both the back key and the toolbar home button lead to a
 * confirmation dialog. Confirming it starts PayOnlineActivity and finishes this screen. Page loads
 * are only watched for logging.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.R;

import java.util.Objects;

public class OnePayPaymentGatewayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_one_pay_payment_gateway);
        Toolbar toolBar = findViewById (R.id.toolbar);
        setSupportActionBar (toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolBar.findViewById (R.id.toolbar_title);
        toolbarTitle.setText (getResources().getString(R.string.Pay));
        getSupportActionBar ().setDisplayShowTitleEnabled(false);
        // The toolbar title is set before the bar is hidden, so it only shows if the bar is shown
        // again.
        getSupportActionBar ().hide();

        Bundle mBundle = getIntent ().getExtras ();
        // Without extras nothing is loaded and no dialog is shown, leaving an empty WebView.
        if (mBundle != null) {
            String PostUrl = mBundle.getString ("PostUrl");
            String reqData = mBundle.getString ("reqData");
            String merchantId = mBundle.getString ("merchantId");
            SweetAlertDialog pDialog = new SweetAlertDialog (this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper ().setBarColor (Color.parseColor ("#A5DC86"));
            pDialog.setTitleText (getResources ().getString (R.string.pleaseWait));
            pDialog.setCancelable (false);
            pDialog.show ();

            // Builds a form-urlencoded body, where Uri.encode escapes reserved characters; for
            // example "a b&c" becomes "a%20b%26c", so an '&' inside reqData cannot split the
            // fields.
            String PostData = "merchantId=" + Uri.encode (merchantId) + "&reqData=" + Uri.encode (reqData);

            WebView webView = findViewById (R.id.webView);
            // The encoded body is ASCII, so getBytes gives the same bytes whatever the platform
            // charset is.
            webView.postUrl (PostUrl, PostData.getBytes ());
            webView.setWebViewClient (new WebViewClient ());
            webView.getSettings ().setJavaScriptEnabled (true);
            // This client replaces the plain WebViewClient set just above, so pages keep loading
            // inside this WebView and each finished page is passed to the check below.
            webView.setWebViewClient (new WebViewClient () {
                @Override
                public void onPageFinished(WebView view, String url) {

                    // Transaction finished
                    if (url.equals ("<Transaction finish/Receipt url>")) {
                        Log.d ("WebView", "your current url when webpage loading.. finish" + url);
                    }
                    super.onPageFinished (view, url);
                }

            });
            // postUrl returns without waiting for the page, so the dialog closes as soon as the
            // load has started.
            if (pDialog != null && pDialog.isShowing ()) {
                pDialog.dismissWithAnimation ();
            }
        }
    }

    // Home button on the action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId () == android.R.id.home) {
            onBackPressed ();
        }
        // Returning true for every item marks all menu selections as handled here.
        return true;
    }

    // Ask for confirmation before cancelling the payment
    @Override
    public void onBackPressed() {
        // If the dialog cannot be shown, the default back behaviour runs instead, which finishes
        // the activity.
        try {
            new SweetAlertDialog (this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText ("Are you sure?")
                    .setContentText ("you want to Cancel this Payment?")
                    .setConfirmText ("Yes")
                    .setConfirmClickListener (sweetAlertDialog -> {
                        sweetAlertDialog.dismissWithAnimation ();
                        // Starting PayOnlineActivity and then calling finish swaps this page for
                        // the payment screen, so back does not return to the gateway.
                        startActivity (new Intent (OnePayPaymentGatewayActivity.this, PayOnlineActivity.class));
                        finish ();
                    })
                    .setCancelText ("No")
                    .setCancelClickListener (sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation ())
                    .show ();
        } catch (Exception e) {
            super.onBackPressed ();
            e.printStackTrace ();
        }
    }
}
