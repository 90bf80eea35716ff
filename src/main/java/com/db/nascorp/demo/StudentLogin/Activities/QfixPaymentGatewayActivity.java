/*
 * Loads an online payment page in a WebView from values passed in the launching intent. The
 * gateway URL, merchant id, command, scheme code and payload are joined into one GET query string
 * and loaded with JavaScript enabled. A progress dialog that cannot be cancelled is shown first,
 * and every branch dismisses it: when loading starts, when a field is empty, when extras or the
 * URL are missing, and when an exception occurs. While the page runs, links that are not http(s)
 * are handed to other apps. Back and Up both ask for confirmation before the user returns to
 * PayOnlineActivity.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.R;

import java.util.Objects;

public class QfixPaymentGatewayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfix_payment_gateway);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.pay_online));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final WebView wv=findViewById(R.id.webView);
        // Created and shown before the extras are read, so each branch below must dismiss it,
        // guarded by isShowing.
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        pDialog.setCancelable(false);
        pDialog.show();
        try {
            Bundle bundle = getIntent().getExtras();
            // If there are no extras or no PostUrl, the dialog simply closes with no message and
            // the WebView stays blank.
            if (bundle != null) {
                String PostUrl = bundle.getString("PostUrl");
                String schemeCode = bundle.getString("schemeCode");
                String merchantId = bundle.getString("merchantId");
                String payload = bundle.getString("payload");
                String command = bundle.getString("command");
                if (PostUrl != null) {
                    // Only PostUrl is null-checked above, so a null in any other field throws here
                    // and reaches the catch, which shows the error toast. Comparing with "" using
                    // equalsIgnoreCase behaves like an isEmpty check.
                    if (!PostUrl.equalsIgnoreCase("") && !payload.equalsIgnoreCase("")
                            && !command.equalsIgnoreCase("") && !merchantId.equalsIgnoreCase("")
                            && !schemeCode.equalsIgnoreCase("")) {
                        String paymentRequestUrl = PostUrl
                                + "?merchantId=" + merchantId
                                + "&command=" + command
                                + "&schemeCode=" + schemeCode
                                + "&payload=" + payload;

                        // The client is set before loadUrl, so the first page and every redirect
                        // after it pass through this override.
                        wv.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Links that are not http(s) are handed to other apps
                                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        view.getContext().startActivity(intent);
                                    } catch (Exception e) {
                                        Log.i("TAG", "shouldOverrideUrlLoading Exception:"+e);
                                    }
                                    // Returning true stops the WebView from loading the link
                                    // itself, even when no app can open it and the exception is
                                    // only logged.
                                    return true;
                                }
                                // Returning false lets the WebView load http and https URLs
                                // normally.
                                return false;
                            }
                        });
                        wv.getSettings().setJavaScriptEnabled(true);
                        wv.loadUrl(paymentRequestUrl);
                        // loadUrl returns at once, so the dialog closes as loading begins, not
                        // when the page has finished.
                        if (pDialog.isShowing())
                            pDialog.dismissWithAnimation();
                    } else {
                        if (pDialog.isShowing())
                            pDialog.dismissWithAnimation();
                        Toast.makeText(this, "INVALID", Toast.LENGTH_SHORT).show();
                    }
                } else if (pDialog.isShowing()) {
                    pDialog.dismissWithAnimation();
                }
            } else if (pDialog.isShowing()) {
                pDialog.dismissWithAnimation();
            }
        } catch (Exception ex) {
            if (pDialog.isShowing())
                pDialog.dismissWithAnimation();
            ex.printStackTrace();
            Toast.makeText(this, "Error in Payment !!" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Up goes through the same confirmation as Back, and this method returns true for every menu
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * The default back action is replaced. The screen is left only on "Yes", and "No" just closes
     * the dialog and keeps the payment page open.
     */
    @Override
    public void onBackPressed() {
        try {
            SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            pDialog
                    .setTitleText("Are you sure?")
                    .setContentText("you want to Cancel this Payment?")
                    .setConfirmText("Yes")
                    .setConfirmClickListener(sDialog -> {
                        sDialog.dismissWithAnimation();
                        // A fresh PayOnlineActivity is started, then finish() removes this page
                        // from the back stack.
                        startActivity(new Intent(QfixPaymentGatewayActivity.this, PayOnlineActivity.class));
                        finish();
                    })
                    .setCancelText("No")
                    .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                    .show();
        } catch (Exception e) {
            // The default back behaviour is used only when the dialog cannot be built or shown.
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
