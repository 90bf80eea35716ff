/*
 * Runs one server call for a list row using the stored login. It reads the username and password
 * from the LoginDetails prefs and stops at the offline dialog when there is no connection.
 * Otherwise it shows a progress dialog and enqueues the caller's Request on the after-login
 * Retrofit service. The Retrofit callback closes the dialog before anything else and then either
 * hands the body to the caller's Reply or shows a toast.
 */
package com.db.nascorp.demo.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Toast;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.google.gson.JsonObject;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A call a list row makes (the next page of a paged list, a decision on a record): it goes to the server with the
 * stored login while a progress dialog shows, and a successful reply goes back to the list; a refusal shows the
 * server's err.
 */
public final class AdapterCall {

    /**
     * Builds the call from the service and the stored credentials, so callers never read the prefs
     * themselves.
     */
    public interface Request {
        Call<JsonObject> call(ApiInterface api, String username, String password);
    }

    public interface Reply {
        void onReply(JsonObject body);
    }

    private AdapterCall() {
    }

    /**
     * The credentials are read before the connection check, and a missing one is passed to the
     * Request as an empty string.
     */
    public static void send(Context mContext, Request request, Reply reply) {
        SharedPreferences mPrefs = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = mPrefs.getString("Username", "");
        String mPassword = mPrefs.getString("Password", "");
        if (!AndroidUtils.isInternetConnected(mContext)) {
            AndroidUtils.errorDialogShow(mContext);
            return;
        }
        SweetAlertDialog mDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        mDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        mDialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        // The back key cannot close the dialog; only the two callbacks below dismiss it.
        mDialog.setCancelable(false);
        mDialog.show();
        try {
            ApiInterface api = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
            request.call(api, mUsername, mPassword).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (mDialog.isShowing()) {
                        mDialog.dismissWithAnimation();
                    }
                    try {
                        // A body whose status is missing, or whose status is not 1 and which has
                        // no err, throws here and goes to handleException. A null body, as on an
                        // HTTP error, only closes the dialog.
                        if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                            reply.onReply(response.body());
                        } else if (response.body() != null) {
                            Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (mDialog.isShowing()) {
                        mDialog.dismissWithAnimation();
                    }
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Catches failures while building the service or the call; the Reply is then never
            // called.
            AndroidUtils.handleException(e);
        }
    }
}
