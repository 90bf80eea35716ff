/*
 * Loads a payment page by sending the form body "msg=<value>" as a POST, inside a WebView with
 * JavaScript on, to the URL passed in the intent extras. A progress dialog is shown while onCreate
 * sets up the WebView and is closed before onCreate returns. Back, from the key or the up arrow,
 * asks for confirmation; on "Yes" it opens PayOnlineActivity and finishes this screen.
 */
package com.db.nascorp.demo.StudentLogin.Activities.PaymentGateway;

import android.content.Intent;
import android.graphics.Color;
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
import com.db.nascorp.demo.StudentLogin.Activities.PayOnlineActivity;

import java.util.Objects;

public class BillDeskPaymentGatewayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_desk_payment_gateway);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView mTextTitle = mToolbar.findViewById(R.id.toolbar_title);
        mTextTitle.setText(getResources().getString(R.string.Pay));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //hide Action Bar
        getSupportActionBar().hide();
        Bundle bundle = getIntent().getExtras();
        String strPostUrl = null, strMsg = null;
        // Without extras, nothing is posted and no dialog is shown.
        if (bundle != null) {
            strPostUrl = bundle.getString("PostUrl");
            strMsg = bundle.getString("msg");


            SweetAlertDialog dialog = new SweetAlertDialog(BillDeskPaymentGatewayActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            // The value is not URL-encoded, and a missing "msg" extra gives the body "msg=null".
            String strMessage = "msg=" + strMsg;
            // getBytes uses the platform default charset.
            byte[] MyData = strMessage.getBytes();
            WebView view = findViewById(R.id.webView);
            view.postUrl(strPostUrl, MyData);//Post url with post details
            view.setWebViewClient(new WebViewClient());
            view.getSettings().setJavaScriptEnabled(true);
            // Replaces the plain client set two lines up, so only this one receives page
            // callbacks.
            view.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Logs only when the finished URL equals this exact literal; every other page
                    // just falls through to super.
                    if (url.equals("<Transaction finish/Receipt url>")) {
                        Log.d("WebView", "your current url when webpage loading.. finish" + url);

                    }
                    super.onPageFinished(view, url);

                }

            });


            // The dialog is closed right after the load is started, not when the page finishes.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // "Yes" starts PayOnlineActivity and finishes this one; "No" only closes the dialog
            // and stays on the payment page.
            new SweetAlertDialog(BillDeskPaymentGatewayActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("you want to Cancel this Payment?")
                    .setConfirmText("Yes")
                    .setConfirmClickListener(sDialog -> {
                        // Dismiss the dialog
                        sDialog.dismissWithAnimation();
                        Intent mIntent = new Intent(BillDeskPaymentGatewayActivity.this, PayOnlineActivity.class);
                        startActivity(mIntent);
                        finish();
                    })
                    .setCancelText("No")
                    .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                    .show();
        } catch (Exception e) {
            // The default back action runs only if building or showing the dialog throws.
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
