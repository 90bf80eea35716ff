/*
 * Runs a Razorpay Checkout payment from intent extras, then reports the result to a server and
 * shows the invoice it returns. onCreate reads the saved username and password from the
 * "LoginDetails" preferences, along with the order details from the extras, and opens checkout
 * only if the required values are present. Because this activity is the listener, the SDK calls
 * onPaymentSuccess or onPaymentError on it. On success, the order id, payment id and signature are
 * posted with the credentials to the return URL through Retrofit. A status of "1" with non-empty
 * data opens that data as an HTML page and calls MySharedPefrences.mGetLoginDetails.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.RezarPayResponse;
import com.db.nascorp.demo.Utils.MySharedPefrences;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RazorPayActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    private WebView mWebView;
    /**
     * The order fields are filled from the extras in onCreate, and mUsername and mPassword from
     * preferences.
     */
    private String mUsername, mPassword, mSchName, mDesc, mAmount, mOrderId, mPhone, mEmail, mkey;
    private String mRetUrl;
    private static final String TAG = RazorPayActivity.class.getSimpleName();
    /**
     * Set by a back press and cleared 2000 ms later by a posted Runnable, so a second press within
     * that window counts as a double press.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Stays "" until the extras pass validation. After that it holds the return URL that
     * sendPaymentResponseToServer uses as its request target.
     */
    private String mURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_pay);
        // Lets the system or sensor choose the orientation instead of fixing it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        findViewByIds();
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.Pay));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Get login details
        final SharedPreferences mLoginPerfer = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Both values default to "" when nothing has been stored, and they are sent as they are
        // with the payment result.
        mUsername = mLoginPerfer.getString("Username", "");
        mPassword = mLoginPerfer.getString("Password", "");

        try {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mRetUrl = extras.getString("retUrl");
                mkey = extras.getString("key");
                mSchName = extras.getString("schName");
                mDesc = extras.getString("desc");
                mAmount = extras.getString("amount");
                mOrderId = extras.getString("orderId");
                mEmail = extras.getString("email");
                mPhone = extras.getString("phone");
            }

            // All eight values must be non-null, but only five are checked for emptiness, so
            // schName, email and phone may be empty. If the check fails, no checkout opens and no
            // message is shown.
            if (mRetUrl != null && mkey != null && mSchName != null && mDesc != null && mAmount != null &&
                    mOrderId != null && mEmail != null && mPhone != null &&
                    !mRetUrl.equalsIgnoreCase("") &&
                    !mkey.equalsIgnoreCase("") &&
                    !mDesc.equalsIgnoreCase("") &&
                    !mAmount.equalsIgnoreCase("") &&
                    !mOrderId.equalsIgnoreCase("")
            ) {
                // Kept in a field because the asynchronous Retrofit call in
                // sendPaymentResponseToServer runs long after onCreate returns.
                mURL = mRetUrl;
                startPayment(mURL, mkey, mSchName, mDesc, mAmount, mOrderId, mEmail, mPhone);
            }

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    private void findViewByIds() {
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Only a press made while the flag is still set calls mGetLoginDetails.
        // super.onBackPressed runs only when that call throws.
        if (doubleBackToExitPressedOnce) {
            try {
                MySharedPefrences.mGetLoginDetails(this, mUsername, mPassword);
            } catch (Exception e) {
                super.onBackPressed();
                AndroidUtils.handleException(e);
            }
        }
        // These lines run on every press, the second one included, so each press shows the toast
        // again and re-arms the flag.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.backpresstoexit), Toast.LENGTH_SHORT).show();
        // Every press posts its own reset. For example, presses at 0 s and 1.9 s leave the first
        // timer to clear the flag at 2.0 s.
        new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    public void startPayment(String URL, String Key, String SchName, String Desc, String Amount,
                             String OrdId, String Email, String Phone) {
        try {
            Checkout checkout = new Checkout();
            // The key from the extras selects the merchant account that checkout charges against.
            checkout.setKeyID(Key);
            JSONObject options = new JSONObject();
            options.put("name", SchName);
            options.put("description", Desc);
            options.put("order_id", OrdId);
            options.put("currency", "INR");
            // The currency is fixed to INR, and the amount string is passed exactly as received
            // from the extras.
            options.put("amount", Amount);
            // Dotted names such as "prefill.email" are stored as flat keys in the JSONObject, not
            // as nested objects.
            options.put("prefill.email", Email);
            options.put("prefill.contact", Phone);
            // Opens the checkout UI over this activity. The outcome arrives later through
            // onPaymentSuccess or onPaymentError.
            checkout.open(this, options);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        try {
            // The request is only queued here, so the toast appears before the server has
            // answered.
            sendPaymentResponseToServer(paymentData, razorpayPaymentId);
            Toast.makeText(RazorPayActivity.this, "Payment Successful: " + paymentData, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        try {
            // On failure the user sees only a toast, and nothing is sent to the server.
            Toast.makeText(RazorPayActivity.this, "Payment failed: " + paymentData, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * The payment id is sent twice, once from paymentData and once from the SDK callback argument.
     * The final argument is an empty string, and the argument order must match
     * mSendRazerPayResponse.
     */
    private void sendPaymentResponseToServer(PaymentData paymentData, String paymentId) {
        try {
            String orderId = paymentData.getOrderId();
            String paymentid = paymentData.getPaymentId();
            String signature = paymentData.getSignature();
            // When there is no connection, the result is never sent: the user gets a toast and an
            // error dialog, and the call is not retried.
            if (AndroidUtils.isInternetConnected(this)) {
                try {
                    final ApiInterface mRestInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<RezarPayResponse> mSendResponse = mRestInterface.mSendRazerPayResponse(
                            mURL,
                            mUsername,
                            mPassword,
                            orderId,
                            paymentid,
                            signature,
                            paymentId,
                            ""
                    );
                    // The call runs asynchronously, and Retrofit on Android delivers both
                    // callbacks on the main thread, which is why showing toasts and starting
                    // activities there works.
                    mSendResponse.enqueue(new Callback<RezarPayResponse>() {
                        @Override
                        public void onResponse(Call<RezarPayResponse> call, Response<RezarPayResponse> response) {
                            if (response.body() != null) {
                                // A null body is ignored without a message, and any status other
                                // than "1" shows "no data found".
                                if (response.body().getStatus().equalsIgnoreCase("1")) {
                                    RezarPayResponse mData = response.body();
                                    // When the data is empty, no invoice is shown and
                                    // mGetLoginDetails is not called.
                                    if (mData.getData() != null && !mData.getData().equalsIgnoreCase("")) {
                                        mShowPaymentInvoiceOnPage(mData.getData());
                                        try {
                                            MySharedPefrences.mGetLoginDetails(RazorPayActivity.this, mUsername, mPassword);

                                        } catch (Exception e) {
                                            AndroidUtils.handleException(e);
                                        }
                                    }

                                } else {
                                    Toast.makeText(RazorPayActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<RezarPayResponse> call, Throwable t) {
                            Toast.makeText(RazorPayActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(this);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    // Opens the received invoice HTML in the stock browser
    private void mShowPaymentInvoiceOnPage(String mStartMydata) {
        try {
            Intent browserIntent = new Intent();
            // First targets the stock browser component by its exact package and class name.
            ComponentName defaultBrowser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
            browserIntent.setComponent(defaultBrowser);
            browserIntent.setAction(Intent.ACTION_VIEW);
            // URLEncoder encodes spaces as "+", which a data URI would show literally, so they are
            // changed to "%20". For example, "<p>Paid ok</p>" becomes
            // "%3Cp%3EPaid%20ok%3C%2Fp%3E".
            mStartMydata = URLEncoder.encode(mStartMydata, "UTF-8").replaceAll("\\+", "%20");
            Uri data = Uri.parse("data:text/html," + mStartMydata);
            browserIntent.setData(data);
            // If that browser is not installed, clearing the component turns this into an implicit
            // intent for any app that views data: URIs. If no app matches, startActivity throws
            // and the catch handles it.
            if (browserIntent.resolveActivity(getPackageManager()) == null) {
                browserIntent.setComponent(null);
            }
            startActivity(browserIntent);

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }
}
