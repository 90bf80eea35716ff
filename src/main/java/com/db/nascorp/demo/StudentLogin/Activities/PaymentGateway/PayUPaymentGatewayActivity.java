/*
 * Shows the payment screen with a custom toolbar title and sends both the system back gesture and
 * the toolbar up arrow to one handler that closes the activity. A private helper asks the server
 * for a payment hash. It shows a progress dialog that cannot be dismissed, reads the saved login
 * username and password from shared preferences, and sends them with the application number and
 * amount through the Retrofit after-login API. The outcome reaches the caller later through a
 * HashCallback: the hash on success, or a message on any failure path.
 */
package com.db.nascorp.demo.StudentLogin.Activities.PaymentGateway;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Fee.HashCallback;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayUPaymentGatewayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_upayment_gateway);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws a NullPointerException if no action bar exists; the
        // setSupportActionBar call just above is what makes one exist, so these two lines must
        // stay in this order.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.Pay));
        // The built-in title is hidden because the custom TextView inside the toolbar already
        // shows the title text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The callback is registered enabled and bound to this activity's lifecycle, so the
        // dispatcher drops it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        Bundle bundle = getIntent().getExtras();

    }

    /**
     * The request runs asynchronously, so the result comes through the callback and never as a
     * return value. Failure messages come from exception or throwable messages and may be null
     * when those carry no message.
     */
    private void mGetHashCodeFromServer(String Application_Number_Admission, String Amount_Of_Application, final HashCallback callback) {
        // When offline, no request is made: a toast and an error dialog are shown, and onFailure
        // receives the fixed text "No internet connection".
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                // The dialog cannot be cancelled, so it blocks the screen until one of the two
                // Retrofit callbacks dismisses it.
                pDialog.setCancelable(false);
                pDialog.show();
                SharedPreferences sharedpreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                // Both credentials fall back to an empty string when nothing has been stored under
                // these keys.
                String Username = sharedpreferences.getString("Username", "");
                String Password = sharedpreferences.getString("Password", "");
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> mGetHashCodeForPayUPaymentGatewayCall = apiService.mGetHashCodeForPayUPaymentGateway(Username, Password, Application_Number_Admission, Amount_Of_Application);
                mGetHashCodeForPayUPaymentGatewayCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (pDialog.isShowing())
                                pDialog.dismissWithAnimation();

                            // Only a body whose "status" is 1 counts as success. A body with no
                            // "status" key makes get return null, and the call on it throws; the
                            // catch below turns that into onFailure.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                String result = response.body().get("data").getAsJsonObject().get("hash").getAsString();

                                Log.e("Hash Code Response data : ", result);

                                callback.onSuccess(result);

                            } else {
                                // A null body, as Retrofit gives for non-2xx responses, yields
                                // "Unknown error". Otherwise the server's "err" text is shown and
                                // passed on.
                                String errorMessage = (response.body() != null) ? response.body().get("err").getAsString() : "Unknown error";
                                Toast.makeText(PayUPaymentGatewayActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                                callback.onFailure(errorMessage);
                            }
                        } catch (Exception e) {
                            AndroidUtils.handleException(e);
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(PayUPaymentGatewayActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        if (pDialog.isShowing())
                            pDialog.dismissWithAnimation();
                        callback.onFailure(t.getMessage());

                    }
                });
            } catch (Exception e) {
                AndroidUtils.handleException(e);
                callback.onFailure(e.getMessage());
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
            callback.onFailure("No internet connection");
        }
    }

    /**
     * Returns true for every item, so every menu selection is treated as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }
    /**
     * The single exit path, shared by the back dispatcher callback and the toolbar home button.
     */
    private void handleBackPress() {
        finish();
    }
}
