/*
 * Lists the signed-in user's notifications fetched from the server, and separately loads a links
 * block for students or teachers into the frame layout. onCreate binds views, sets up the toolbar,
 * reads the saved username, password and push token, then starts the notification request. The
 * request runs asynchronously, and its callback hands the parsed list to setDataInList, which
 * either fills the RecyclerView or shows a no-data background. The up arrow and the system back
 * button both end in handleBackPress.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Notification.AllNotification;
import com.db.nascorp.demo.StudentLogin.Entity.Notification.AllNotificationData;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForAllNotification;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllNotificationsActivity extends AppCompatActivity {

    /**
     * Gets an adapter from setDataInList only when the server returns a non-empty list.
     */
    private RecyclerView rv_Notifications;
    private FrameLayout fl_parent_main;
    /**
     * Credentials and push token are read from shared preferences in onCreate, each defaulting to
     * an empty string when its key is absent. They must be set before getNotificationFromServer
     * sends them.
     */
    private String mUsername, mPassword, token;
    private LinearLayout ll_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_notifications);

        // Runs before anything else touches the views, because setDataInList and mGetUseFulLinks
        // use the fields it fills.
        findViewByIDs();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.All_Noti));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Routes the system back button through handleBackPress, the same path the toolbar up
        // arrow takes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = pref.getString("Username", "");
        mPassword = pref.getString("Password", "");
        String UserType = pref.getString("UserType", "");

        SharedPreferences prefs = getSharedPreferences("LoginDetails_FMC_Token", MODE_PRIVATE);
        token = prefs.getString("FCM_Token", "");
        // the token itself is not written to the log
        Log.e("FCM_Token", token.isEmpty() ? "no token" : "token loaded");

        // enqueue returns at once, so the links call below runs without waiting for the
        // notification response.
        getNotificationFromServer();

        // Any user type other than Student or Teacher, compared ignoring case and including the
        // empty default, loads no links.
        if (UserType.equalsIgnoreCase("Student")) {
            mGetUseFulLinks("stuNotify");
        } else if (UserType.equalsIgnoreCase("Teacher")) {
            mGetUseFulLinks("tchNotify");
        }
    }

    private void mGetUseFulLinks(String stuNotify) {
        new AndroidUtils().mGetUseFulLinksForERP(AllNotificationsActivity.this, stuNotify, fl_parent_main);
    }

    /**
     * Shows a non-cancelable progress dialog, then posts the credentials, the fixed platform
     * string "android" and the push token. Both callbacks dismiss the dialog. A status of 1 leads
     * to parsing and display, and any other status toasts the server's "err" text. A null body
     * gives no message and no empty-state background.
     */
    private void getNotificationFromServer() {
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                SweetAlertDialog pDialog = new SweetAlertDialog(AllNotificationsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                pDialog.setCancelable(false);
                pDialog.show();
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getAllNotification(mUsername, mPassword, "android", token).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            if (response.body().get("status").getAsInt() == 1) {
                                // Gson maps the whole JSON object onto AllNotification. A null
                                // data list skips setDataInList, so the screen stays blank without
                                // the no-data background.
                                AllNotification mData = new Gson().fromJson(response.body(), AllNotification.class);
                                if (mData != null && mData.getData() != null) {
                                    setDataInList(mData.getData());
                                }
                            } else {
                                Toast.makeText(AllNotificationsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(AllNotificationsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while building or enqueuing the call go to the shared handler
                // instead of escaping onCreate.
                AndroidUtils.handleException(e);
            }
        } else {
            // With no connection no request is made: a toast and an error dialog are shown and the
            // list stays empty.
            Toast.makeText(AllNotificationsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * A null or empty list sets the no_data drawable as the background of ll_parent. Otherwise the
     * RecyclerView gets a vertical layout manager, a new adapter and the default item animator
     * each time this runs.
     */
    private void setDataInList(List<AllNotificationData> mList) {
        if (mList != null && !mList.isEmpty()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rv_Notifications.setLayoutManager(linearLayoutManager);
            AdapterForAllNotification mAdapterForAllNotification = new AdapterForAllNotification(this, mList);
            rv_Notifications.setAdapter(mAdapterForAllNotification);
            rv_Notifications.setItemAnimator(new DefaultItemAnimator());
        } else {
            ll_parent.setBackground(ContextCompat.getDrawable(AllNotificationsActivity.this, R.drawable.no_data));
        }
    }

    private void findViewByIDs() {
        rv_Notifications = findViewById(R.id.rv_Notifications);
        ll_parent = findViewById(R.id.ll_parent);
        fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            handleBackPress();
        }
        // Returns true for every item, so the activity consumes all menu selections, not only
        // home.
        return true;
    }

    private void handleBackPress() {
        finish();
    }
}
