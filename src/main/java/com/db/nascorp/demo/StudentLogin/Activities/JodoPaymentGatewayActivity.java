package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.R;

import java.util.Objects;

public class JodoPaymentGatewayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodo_payment_gateway);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.pay_online));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        WebView webView = findViewById(R.id.webView);
        // Shown before the URL check and dismissed as soon as loading begins, not when the page
        // finishes.
        SweetAlertDialog pDialog = new SweetAlertDialog(JodoPaymentGatewayActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        pDialog.setCancelable(false);
        pDialog.show();

        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // The page address comes from the "url" extra; null or "" only shows an
                // invalid-URL toast.
                String url = b.getString("url");
                if (url != null && !url.equalsIgnoreCase("")) {

                    // Settings and the navigation client are applied before loadUrl, so they
                    // already govern the first page load.
                    configureWebViewForApp(webView);
                    webView.loadUrl(url);
                    webView.setWebChromeClient(new CustomWebChromeClient(webView));

                    // WebView.loadUrl returns at once, so this dismissal happens while the page is
                    // still loading.
                    if (pDialog.isShowing()) {
                        pDialog.dismissWithAnimation();
                    }

                } else {
                    Toast.makeText(JodoPaymentGatewayActivity.this, getResources().getString(R.string.invailid_Url), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            if (pDialog.isShowing()) {
                pDialog.dismissWithAnimation();
            }
            e.printStackTrace();
            // The exception message is appended to the toast text.
            Toast.makeText(this, "Error in Payment !!" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void configureWebViewForApp(WebView webView) {

        // Decides for each navigation whether the WebView loads it or it is routed elsewhere.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with http and https are loaded by this same WebView, so the user never
                // leaves the page for a browser.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return false;
                }
                // UPI links are handed to an installed UPI app
                else if(url.startsWith("upi://pay?")){
                    // The UPI link goes out as an ACTION_VIEW intent, and the system picks which
                    // installed app handles the URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Log.i("OpenLink[UPI]",url);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(),
                                "No UPI app found on your device.", Toast.LENGTH_SHORT).show();
                    }

                }
                // Every scheme other than http and https returns true, so the WebView never tries
                // to load it itself; schemes other than UPI are simply ignored.
                return true;

            }
        });


        // JavaScript, automatic window opening, multiple windows and DOM storage are all enabled
        // for the loaded page's scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView
                .getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Makes a MyJavascriptInterface instance callable from page scripts under the name
        // "JSInterface".
        webView.addJavascriptInterface(new MyJavascriptInterface(), "JSInterface");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow shows the same cancel-payment confirmation as system back.
            onBackPressed();
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        try {
            // Back never leaves at once; the user must confirm cancelling the payment first.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("you want to Cancel this Payment?")
                    .setConfirmText("Yes")
                    .setConfirmClickListener(sDialog -> {
                        sDialog.dismissWithAnimation();
                        // On Yes, PayOnlineActivity is started fresh and this activity is
                        // finished, so back from there will not return to the payment page.
                        Intent intent = new Intent(JodoPaymentGatewayActivity.this, PayOnlineActivity.class);
                        startActivity(intent);
                        finish();
                    })
                    .setCancelText("No")
                    .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                    .show();
        } catch (Exception e) {
            // The default back behaviour runs only if building or showing the dialog throws.
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
