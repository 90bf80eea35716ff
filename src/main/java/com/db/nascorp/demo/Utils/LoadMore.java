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
 * The "load more" row of the paged lists: asks the server for the next page with the stored login, showing a
 * progress dialog, and hands a successful reply to the list; a refusal shows the server's err.
 */
public final class LoadMore {

    public interface Request {
        Call<JsonObject> call(ApiInterface api, String username, String password);
    }

    public interface Page {
        void onPage(JsonObject body);
    }

    private LoadMore() {
    }

    public static void fetch(Context mContext, Request request, Page page) {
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
                        if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                            page.onPage(response.body());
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
            AndroidUtils.handleException(e);
        }
    }
}
