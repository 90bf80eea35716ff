/*
 * Sends the form body "i=<value>&coop=<value>" as a POST, inside a WebView with JavaScript
 * enabled, to the URL passed as "PostUrl" in the intent extras. An empty or missing URL shows an
 * invalid-URL toast instead. Any exception during setup is passed to AndroidUtils.handleException
 * and shown in a toast. Back and the up arrow both just finish the screen.
 */
package com.db.nascorp.demo.StudentLogin.Activities.PaymentGateway;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;

import java.util.Objects;

public class ICICI_BankPaymentGatewayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici_bank_payment_gateway);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView mTextTitle = mToolbar.findViewById(R.id.toolbar_title);
        mTextTitle.setText(getResources().getString(R.string.pay_online));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String i = bundle.getString("PostUrl");
                String msg_i = bundle.getString("i");
                String msg_coop = bundle.getString("coop");
                // A null or empty "PostUrl" skips the WebView and shows the invalid-URL message.
                if (i != null && !i.equalsIgnoreCase("")) {
                    SweetAlertDialog dialog = new SweetAlertDialog(ICICI_BankPaymentGatewayActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                    dialog.setCancelable(false);
                    dialog.show();

                    // The values are joined without URL-encoding: extras "abc" and "x" give
                    // "i=abc&coop=x", and a missing one appears as "null".
                    String iciciData = "i=" + msg_i + "&coop=" + msg_coop;
                    byte[] MyData = iciciData.getBytes();
                    WebView view = findViewById(R.id.webView);
                    view.postUrl(i, MyData);//Post url with post details
                    view.setWebViewClient(new WebViewClient());
                    view.getSettings().setJavaScriptEnabled(true);
                    // Replaces the plain client set just above, so this one gets onPageFinished.
                    view.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            if (url.equals("<Transaction finish/Receipt url>")) {
                                Log.d("WebView", "your current url when webpage loading.. finish" + url);

                            }
                            super.onPageFinished(view, url);

                        }

                    });


                    // The dialog is dismissed as soon as the POST is started, not when the page
                    // finishes loading.
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.invailid_Url), Toast.LENGTH_SHORT).show();
                }


            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
            // The toast appends the exception message directly after the fixed text.
            Toast.makeText(this, "Error in Payment !!" + e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    private void handleBackPress() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }
}
