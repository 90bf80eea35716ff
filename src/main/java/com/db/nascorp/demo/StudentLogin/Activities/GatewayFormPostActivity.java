/*
 * Builds a payment form from the intent's extras and posts it to a gateway inside a WebView. Each
 * subclass supplies its layout through the constructor and, through the hooks, the post address,
 * the ordered fields and an optional cancel address; onCreate asks for the address first and, only
 * when it is non-empty, for the cancel address and then the fields. The WebView client watches
 * each navigation: the cancel address returns the payer to PayOnlineActivity, non-web links go to
 * other apps, and other pages load in place. Back and the up arrow share one confirmation prompt.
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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.R;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Base of the gateway screens that PayOnlineActivity opens with a payment request: it posts the
 * request as a form to the gateway's address in a WebView, as the BillDesk, ICICI and OnePay
 * screens do, and back asks before cancelling the payment and returning to PayOnlineActivity.
 */
public abstract class GatewayFormPostActivity extends AppCompatActivity {

    /**
     * Set by each subclass's constructor; the layout must hold R.id.toolbar with a toolbar_title
     * and R.id.webView, which onCreate looks up.
     */
    private final int mLayoutId;

    protected GatewayFormPostActivity(int layoutId) {
        this.mLayoutId = layoutId;
    }

    /** The gateway's address the form goes to. */
    protected abstract String mGetPostUrl(Bundle extras);

    /** The form's fields, in order, from the extras PayOnlineActivity put. */
    protected abstract Map<String, String> mGetFormFields(Bundle extras);

    /** The address the gateway returns to when the payer cancels; null when it names none. */
    protected String mGetCancelUrl(Bundle extras) {
        // With null the cancel check in the WebView client never matches, so a cancel on the
        // gateway's page loads like any other page.
        return null;
    }

    /** A form of the named String extras, in the order given, under the same names. */
    protected Map<String, String> mGetExtrasAsFields(Bundle extras, String[] names) {
        // LinkedHashMap keeps the names' order in the posted body; a name whose extra is absent or
        // not a String (getString gives null) is left out rather than posted empty.
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : names) {
            if (extras.getString(name) != null) {
                fields.put(name, extras.getString(name));
            }
        }
        return fields;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.pay_online));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        pDialog.setCancelable(false);
        pDialog.show();
        try {
            Bundle extras = getIntent().getExtras();
            // Without extras mGetPostUrl is not called and the invalid-URL toast is shown.
            String mPostUrl = extras == null ? null : mGetPostUrl(extras);
            if (mPostUrl != null && !mPostUrl.equalsIgnoreCase("")) {
                String mCancelUrl = mGetCancelUrl(extras);
                StringBuilder mPostData = new StringBuilder();
                for (Map.Entry<String, String> field : mGetFormFields(extras).entrySet()) {
                    if (mPostData.length() > 0) {
                        mPostData.append('&');
                    }
                    // Each name and value is URL-encoded, so a value "a b/c" is sent as "a+b%2Fc";
                    // a null value is posted as an empty one, e.g. "udf1=".
                    mPostData.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
                }

                WebView webView = findViewById(R.id.webView);
                // Set before postUrl so they apply to the gateway's first page.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url != null && mCancelUrl != null && !mCancelUrl.equalsIgnoreCase("") && url.startsWith(mCancelUrl)) {
                            // The payer cancelled on the gateway's page
                            Toast.makeText(GatewayFormPostActivity.this, getResources().getString(R.string.PaymentFailed), Toast.LENGTH_SHORT).show();
                            // Finishing here keeps back from returning to the gateway's page.
                            startActivity(new Intent(GatewayFormPostActivity.this, PayOnlineActivity.class));
                            finish();
                            return true;
                        }
                        // Links that are not http(s), such as UPI apps, are handed to other apps
                        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception e) {
                                Log.i("TAG", "shouldOverrideUrlLoading Exception:" + e);
                            }
                            return true;
                        }
                        // False lets the WebView load http(s) pages itself, including the
                        // gateway's return address.
                        return false;
                    }
                });
                // The body bytes are UTF-8, the same charset used to encode each pair.
                webView.postUrl(mPostUrl, mPostData.toString().getBytes("UTF-8"));
            } else {
                Toast.makeText(this, getResources().getString(R.string.invailid_Url), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error in Payment !!" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // postUrl returns before the page loads, so the progress dialog only covers the setup done
        // in onCreate.
        if (pDialog.isShowing()) {
            pDialog.dismissWithAnimation();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up arrow shares the back prompt; every item returns true, so none reaches default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    private void handleBackPress() {
        // Confirming starts PayOnlineActivity and finishes this screen; No only closes the prompt
        // and leaves the payment page as it was.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("you want to Cancel this Payment?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    startActivity(new Intent(GatewayFormPostActivity.this, PayOnlineActivity.class));
                    finish();
                })
                .setCancelText("No")
                .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                .show();
    }
}
