/*
 * Runs a Razorpay checkout inside an embedded WebView for a fee payment described by intent
 * extras, then passes the outcome on to the school server. onCreate reads the stored login
 * credentials and the payment extras. Only when the return path, key, description, amount, order
 * id and name are all non-null and non-empty does it create the Razorpay client and call
 * startPayment. startPayment builds the checkout options, including a callback URL made from the
 * stored base host, the return path kept in mURL and the encoded credentials. The library reports
 * back through onPaymentSuccess or onPaymentError, which hand the payment data to
 * sendPaymentResponseToServer with status 1 or 2; that method opens a server URL through an
 * ACTION_VIEW intent and shows a result dialog.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.MySharedPefrences;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.razorpay.Razorpay;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Acts as its own payment result listener, so openCheckout receives this and results come back
 * through the two PaymentResultWithDataListener callbacks.
 */
public class RazorpayHDFC_VASActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    /**
     * Made visible just before openCheckout and set to GONE on back press.
     */
    private WebView webview;

    // Login, payment and student details
    private String mUsername, mPassword, mClass, mAdmNo, mSection, mDesc, mStudentName, mAmount,
            mOrderId, mPhone, mEmail, mkey, mRetUrl, name;
    /**
     * Created only after the required extras pass the check in onCreate; the back and
     * activity-result handlers forward to it.
     */
    private Razorpay razorpay;
    /**
     * Return path copied from the retUrl extra; both the checkout callback URL and the viewer URL
     * append it after the stored base host.
     */
    private String mURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_razorpay_h_d_f_c__v_a_s);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        findViewByIds();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.Pay));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().hide();

        // Get login details
        final SharedPreferences mLoginPerfer = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Missing entries default to empty strings rather than null; both values are later
        // URI-encoded into the server URLs.
        mUsername = mLoginPerfer.getString("Username", "");
        mPassword = mLoginPerfer.getString("Password", "");

        try {
            // With no extras bundle every field stays null, the check below fails, and the screen
            // stays open with no checkout started.
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mRetUrl = extras.getString("retUrl");
                mkey = extras.getString("key");
                mDesc = extras.getString("desc");
                mAmount = extras.getString("amount");
                mOrderId = extras.getString("orderId");
                mEmail = extras.getString("email");
                mPhone = extras.getString("phone");
                mClass = extras.getString("class");
                mStudentName = extras.getString("studentName");
                mAdmNo = extras.getString("admNo");
                mSection = extras.getString("section");
                name = extras.getString("name");

            }

            // Email, phone, class, student name, admission number and section are not checked, so
            // they may reach startPayment as null.
            if (mRetUrl != null && mkey != null && mDesc != null &&
                    mAmount != null && mOrderId != null && name != null &&

                    !mRetUrl.equalsIgnoreCase("") &&
                    !mkey.equalsIgnoreCase("") &&
                    !mDesc.equalsIgnoreCase("") &&
                    !mAmount.equalsIgnoreCase("") &&
                    !mOrderId.equalsIgnoreCase("") &&
                    !name.equalsIgnoreCase("")) {
                // The key extra selects the account the client uses.
                razorpay = new Razorpay(this, mkey);
                // Binding the layout's WebView makes the checkout render inside this screen.
                razorpay.setWebView(webview);

                // Must be set before startPayment, which reads mURL rather than taking the path as
                // a parameter.
                mURL = mRetUrl;
                startPayment(mDesc, mAmount, mOrderId, mEmail, mPhone, mClass, mStudentName,
                        mAdmNo, mSection, name);
            }

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Amount and order id are passed on as strings exactly as received, so their format is decided
     * by whoever starts this activity.
     */
    public void startPayment(String description, String amount, String orderId, String email, String phone,
                             String className, String studentName, String admNo, String section, String name) {
        try {
            // Starts from a lenient JSON literal that holds only the currency; org.json accepts
            // the unquoted key and the single-quoted value.
            JSONObject options = new JSONObject("{currency: 'INR'}");
            options.put("amount", amount);
            // Bracketed keys such as prefill[contact] and notes[admNo] are flat string keys here,
            // not nested objects.
            options.put("prefill[contact]", phone);
            options.put("prefill[email]", email);
            options.put("name", name);
            options.put("description", description);
            options.put("notes[admNo]", admNo);
            options.put("notes[section]", section);
            options.put("order_id", orderId);
            options.put("notes[class]", className);
            options.put("notes[studentName]", studentName);

            options.put("send_sms_hash", true);
            options.put("allow_rotation", true);

            // Callback URL on the school's server that receives the payment result
            final SharedPreferences mBaseURL = getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
            String mCallbackURL = "https://" + mBaseURL.getString("BaseURL", "") + mURL +
                    "?un=" + Uri.encode(mUsername) + "&pwd=" + Uri.encode(mPassword) + "&mobResp=1&fwdResp=1";
            options.put("callback_url", mCallbackURL);
            options.put("redirect", true);

            // Logged copies leave out the credentials
            String mLoggedURL = "https://" + mBaseURL.getString("BaseURL", "") + mURL;
            // Copying through toString gives an independent object, so replacing callback_url in
            // the copy leaves the options sent to checkout unchanged.
            JSONObject loggedOptions = new JSONObject(options.toString());
            loggedOptions.put("callback_url", mLoggedURL);
            Log.e("retUrl :", mLoggedURL);
            Log.e("Payload Data :", loggedOptions.toString());
            webview.setVisibility(View.VISIBLE);
            // Results arrive later through onPaymentSuccess or onPaymentError, not as a return
            // value.
            razorpay.openCheckout(options, this);
        } catch (Exception e) {
            // Any failure while building options or opening checkout is shown to the user and
            // passed to the shared handler; the activity stays open.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_LONG).show();
            AndroidUtils.handleException(e);
        }
    }

    private void findViewByIds() {
        webview = findViewById(R.id.mWebView);
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first; the client and the stored-login helper are notified
        // afterwards, and the WebView is hidden last.
        super.onBackPressed();
        razorpay.onBackPressed();
        try {
            // Called with the credentials read in onCreate, as on the dialog confirm paths after a
            // payment result.
            MySharedPefrences.mGetLoginDetails(this, mUsername, mPassword);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
        webview.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Razorpay client handle results of activities it started during
        // checkout.
        razorpay.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPaymentSuccess(String paymentId, PaymentData paymentData) {
        Log.e("TAG", "onPaymentSuccess: " + paymentData.getPaymentId());
        Log.e("TAG", "getOrderId: " + paymentData.getOrderId());
        Log.e("TAG", "getSignature: " + paymentData.getSignature());
        try {
            // Status 1 selects the success dialog in sendPaymentResponseToServer.
            sendPaymentResponseToServer(paymentData, paymentId, 1);
            Toast.makeText(this, "Payment Success !", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public void onPaymentError(int i, String paymentId, PaymentData paymentData) {
        Log.e("TAG", "onPaymentFailed: " + paymentData.getPaymentId());
        Log.e("TAG", "getOrderIdFailed: " + paymentData.getOrderId());
        Log.e("TAG", "getSignatureFailed: " + paymentData.getSignature());
        try {
            // Status 2 selects the failure dialog.
            sendPaymentResponseToServer(paymentData, paymentId, 2);
            Toast.makeText(this, "Payment Failed !", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Reports the outcome by opening a GET URL through an ACTION_VIEW intent rather than making a
     * request from this activity, then shows a dialog that matches the status.
     */
    private void sendPaymentResponseToServer(PaymentData paymentData, String paymentId, int mStatus) {
        try {
            String orderId = paymentData.getOrderId();
            String paymentId2 = paymentData.getPaymentId();
            String signature = paymentData.getSignature();

            // Build the URL with query parameters
            SharedPreferences mBaseURLPrefer = getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
            String BaseURL = "https://" + mBaseURLPrefer.getString("BaseURL", "") + mURL;
            // Query order is un, pwd, razorpay_order_id, razorpay_payment_id, razorpay_signature,
            // code (the listener's paymentId argument), then mobResp=1 and fwdResp=1; each
            // variable part is URI-encoded so an & or = inside it cannot split the query.
            String payload = BaseURL + "?" +
                    "un=" + Uri.encode(mUsername) + "&" +
                    "pwd=" + Uri.encode(mPassword) + "&" +
                    "razorpay_order_id=" + Uri.encode(orderId) + "&" +
                    "razorpay_payment_id=" + Uri.encode(paymentId2) + "&" +
                    "razorpay_signature=" + Uri.encode(signature) + "&" +
                    "code=" + Uri.encode(paymentId) + "&" +
                    "mobResp=1&" +
                    "fwdResp=1";

            // Create an Intent to open a web page with the URL
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(payload));
            // startActivity returns at once, so the dialog below is shown on this activity right
            // after the viewer is launched.
            startActivity(browserIntent);

            // A status other than 1 or 2 opens the URL but shows no dialog.
            if (mStatus == 1) {

                SweetAlertDialog pDialog = new SweetAlertDialog(RazorpayHDFC_VASActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(getResources().getString(R.string.PaymentSuccess));
                pDialog.setContentText("Fee Deposited !");
                // Not cancelable, so only the Ok button dismisses it and triggers the stored-login
                // helper call.
                pDialog.setCancelable(false);
                pDialog.show();
                pDialog.setConfirmText("Ok")
                        .setConfirmClickListener(sDialog -> {
                            sDialog.dismissWithAnimation();
                            try {
                                MySharedPefrences.mGetLoginDetails(RazorpayHDFC_VASActivity.this, mUsername, mPassword);
                            } catch (Exception e) {
                                AndroidUtils.handleException(e);
                            }
                        });
            } else if (mStatus == 2) {

                SweetAlertDialog pDialog = new SweetAlertDialog(RazorpayHDFC_VASActivity.this, SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText(getResources().getString(R.string.PaymentFailed));
                pDialog.setContentText("Please Try Again !");
                pDialog.setCancelable(false);
                pDialog.show();
                pDialog.setConfirmText("Ok")
                        .setConfirmClickListener(sDialog -> {
                            sDialog.dismissWithAnimation();
                            try {
                                MySharedPefrences.mGetLoginDetails(RazorpayHDFC_VASActivity.this, mUsername, mPassword);
                            } catch (Exception e) {
                                AndroidUtils.handleException(e);
                            }
                        });
            }

        } catch (Exception e) {
            AndroidUtils.handleException(e);
            // Runs outside any try here, so if the helper throws, the exception propagates to the
            // try block in the payment callback that called this method.
            MySharedPefrences.mGetLoginDetails(RazorpayHDFC_VASActivity.this, mUsername, mPassword);
        }
    }
}
