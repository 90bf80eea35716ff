/*
 * Shows the circulars list for the logged-in user, choosing the request by the stored user type.
 * onCreate binds the views, reads the stored credentials and role, then calls mGetDataFromServer.
 * That method handles the "Teacher" role itself and hands "Admin" to mGetDataFromServerAdm; both
 * parse the JSON reply into Circulars and either fill the RecyclerView or show a no-data
 * background on ll_parent. Admins also get an add button and a search dialog that re-runs the
 * admin request with a search string, and a second floating button opens useful links when the
 * server returns any.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Circulars.Circulars;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinks;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinksCallback;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForCirculars;
import com.db.nascorp.demo.TeacherLogin.Activities.EmployeeChat.TchAddCircularActivity;
import com.db.nascorp.demo.Utils.TextToSpeechHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchCircularActivity extends AppCompatActivity {
    /**
     * Read from the "LoginDetails" preferences in onCreate, each defaulting to an empty string
     * when absent; the username and password go with every circulars request.
     */
    private String mUsername, mPassword, mUserType;

    /**
     * Hidden when a reply has no circulars and shown again when data arrives.
     */
    private RecyclerView rv_forCirculars;
    /**
     * Add-circular button, made visible only for the Admin user type.
     */
    private FloatingActionButton floating_action_button;
    /**
     * Root layout whose background switches between plain white when circulars are listed and the
     * no_data drawable when the list is empty.
     */
    private LinearLayout ll_parent;
    /**
     * Pull-to-refresh container; its listener is attached in onCreate.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_circular_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // The view fields must be bound before the listeners and fetch calls below use them.
        findViewByIDs();

        // Starts the useful-links lookup, whose callback shows or hides a separate floating button
        // without waiting for the circulars request.
        mGetUsefulLinks();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.circulars));
        // The built-in title is hidden so only the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextToSpeechHelper.initializeTextToSpeech(this);

        // Back gestures and the toolbar Up arrow both end in handleBackPress.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        try {
            // Null when the launching Intent has no "CircularID" extra; it is only forwarded to
            // the list adapter.
            String mCircularID = getIntent().getStringExtra("CircularID");
            SharedPreferences prefs = getSharedPreferences("LoginDetails", MODE_PRIVATE);
            mUsername = prefs.getString("Username", "");
            mPassword = prefs.getString("Password", "");
            mUserType = prefs.getString("UserType", "");

            // On pull-to-refresh the reload starts after a 2000 ms delay, and the spinner is
            // cleared right after the new request is queued, not when its reply arrives.
            mSwipeRefreshLayout.setOnRefreshListener(() -> {
                int SPLASH_TIME_OUT = 2000;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    mGetDataFromServer(mUserType, mCircularID);
                    mSwipeRefreshLayout.setRefreshing(false);
                }, SPLASH_TIME_OUT);
            });
            // Initial load; a user type other than Teacher or Admin, including the empty default,
            // loads nothing.
            mGetDataFromServer(mUserType, mCircularID);

            // Only Admins may add circulars, so the add button and its click handler are set up
            // just for them.
            if (mUserType.equalsIgnoreCase("Admin")) {
                floating_action_button.setVisibility(View.VISIBLE);
                floating_action_button.setOnClickListener(view -> {
                    startActivity(new Intent(TchCircularActivity.this, TchAddCircularActivity.class));
                });
            } else {
                floating_action_button.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Asks AndroidUtils for useful links under the key "tchCrl" and shows the links button only
     * when the reply holds at least one web link; a null reply, null list or empty list hides it,
     * and errors are only logged.
     */
    private void mGetUsefulLinks() {
        FloatingActionButton mFloatingActionButton = findViewById(R.id.mFloatingActionButton);
        AndroidUtils mObj = new AndroidUtils();
        mObj.mGetUseFulLinks(this, "tchCrl", new UseFulLinksCallback() {
            @Override
            public void onSuccess(UseFulLinks useFulLinks) {
                if (useFulLinks != null && useFulLinks.getWebLinks() != null && !useFulLinks.getWebLinks().isEmpty()) {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                    mFloatingActionButton.setOnClickListener(view -> mObj.showUsefulLinksDialog(TchCircularActivity.this, useFulLinks));
                } else {
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Log.e("onError : ", errorMessage);
            }
        });
    }

    /**
     * For "Teacher" it shows a blocking progress dialog, checks connectivity and queues an
     * asynchronous Retrofit call; for "Admin" it delegates with no search string; any other value
     * does nothing. Matching ignores case, so "teacher" also takes the first branch.
     */
    private void mGetDataFromServer(String mUserType, String mCircularID) {
        if (mUserType.equalsIgnoreCase("Teacher")) {
            SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
            // Not cancelable, so the dialog stays until a callback or the offline branch dismisses
            // it.
            pDialog.setCancelable(false);
            pDialog.show();
            // When offline, the dialog is dismissed at once and no request is made.
            if (AndroidUtils.isInternetConnected(this)) {
                try {
                    // enqueue returns immediately; Retrofit on Android runs onResponse and
                    // onFailure later on the main thread, so they can update views directly.
                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getCircularsForTeacher(mUsername, mPassword).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            // The dialog is dismissed first in every reply path, whatever the body
                            // holds.
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            // A null body, as Retrofit gives for a non-2xx reply, ends here with
                            // no message and the old list left as it was.
                            if (response.body() != null) {
                                try {
                                    if (response.body() != null) {
                                        // A "status" of 1 means success; any other value shows the
                                        // server's "err" text, so err "Invalid user" appears as
                                        // "Invalid user !!".
                                        if (response.body().get("status").getAsInt() == 1) {
                                            // Gson maps the same JSON object onto Circulars, so
                                            // its field names must match the reply's keys.
                                            Circulars circulars = new Gson().fromJson(response.body(), Circulars.class);
                                            // An empty list is treated like a missing one: the
                                            // list is hidden and the no-data drawable shown.
                                            if (circulars.getData() != null && !circulars.getData().isEmpty()) {
                                                rv_forCirculars.setVisibility(View.VISIBLE);
                                                ll_parent.setBackgroundColor(ContextCompat.getColor(TchCircularActivity.this, R.color.white));
                                                // The layout manager and adapter are rebuilt on
                                                // every successful load, so a refresh replaces the
                                                // whole list instead of updating it.
                                                RecyclerView.LayoutManager layout_manager = new LinearLayoutManager(TchCircularActivity.this);
                                                rv_forCirculars.setLayoutManager(layout_manager);
                                                rv_forCirculars.setItemAnimator(new DefaultItemAnimator());
                                                rv_forCirculars.setHasFixedSize(true);
                                                // The adapter receives the Intent's circular ID,
                                                // which may be null.
                                                AdapterForCirculars itemAdapter = new AdapterForCirculars(TchCircularActivity.this, circulars.getData(), mCircularID);
                                                rv_forCirculars.setAdapter(itemAdapter);
                                            } else {
                                                rv_forCirculars.setVisibility(View.GONE);
                                                ll_parent.setBackground(ContextCompat.getDrawable(TchCircularActivity.this, R.drawable.no_data));
                                            }
                                        } else {
                                            Toast.makeText(TchCircularActivity.this, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Parsing problems, such as a missing "status" or "err" key,
                                    // go to handleException instead of escaping the callback.
                                    AndroidUtils.handleException(e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            // A network failure shows only a generic message; the previous list
                            // stays on screen.
                            Toast.makeText(TchCircularActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            } else {
                if (pDialog.isShowing()) {
                    pDialog.dismissWithAnimation();
                }
                Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                // Besides the toast, the shared error dialog is shown for the missing connection.
                AndroidUtils.errorDialogShow(this);
            }
        } else if (mUserType.equalsIgnoreCase("Admin")) {
            // Admins always start unfiltered; a search string comes only from the filter dialog.
            mGetDataFromServerAdm(null, mCircularID);
        }
    }

    /**
     * Admin counterpart of the teacher load, with the same dialog, connectivity check and reply
     * handling, but it calls getCircularsForAdmin with a search string that is null for an
     * unfiltered list. The filter dialog calls it with a null circular ID, so lists loaded from
     * there do not get the ID passed in by the Intent.
     */
    private void mGetDataFromServerAdm(String mFTSString, String mCircularID) {
        try {
            SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
            pDialog.setCancelable(false);
            pDialog.show();
            if (AndroidUtils.isInternetConnected(this)) {
                try {
                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getCircularsForAdmin(mUsername, mPassword, mFTSString).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            try {
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();
                                }
                                // Body and status checks share one condition: only a body with
                                // status 1 is parsed, and every other reply reaches the else
                                // branch.
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    Circulars circulars = new Gson().fromJson(response.body(), Circulars.class);
                                    if (circulars.getData() != null && !circulars.getData().isEmpty()) {
                                        rv_forCirculars.setVisibility(View.VISIBLE);
                                        ll_parent.setBackgroundColor(ContextCompat.getColor(TchCircularActivity.this, R.color.white));
                                        RecyclerView.LayoutManager layout_manager = new LinearLayoutManager(TchCircularActivity.this);
                                        rv_forCirculars.setLayoutManager(layout_manager);
                                        rv_forCirculars.setItemAnimator(new DefaultItemAnimator());
                                        rv_forCirculars.setHasFixedSize(true);
                                        AdapterForCirculars itemAdapter = new AdapterForCirculars(TchCircularActivity.this, circulars.getData(), mCircularID);
                                        rv_forCirculars.setAdapter(itemAdapter);
                                    } else {
                                        rv_forCirculars.setVisibility(View.GONE);
                                        ll_parent.setBackground(ContextCompat.getDrawable(TchCircularActivity.this, R.drawable.no_data));
                                    }
                                } else {
                                    Toast.makeText(TchCircularActivity.this, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // The dialog is dismissed here too, in case the exception came
                                // before the dismiss at the top of the callback.
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();
                                }
                                AndroidUtils.handleException(e);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchCircularActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    // If building or queuing the call throws, no callback will run, so the dialog
                    // must be dismissed here.
                    if (pDialog.isShowing()) {
                        pDialog.dismissWithAnimation();
                    }
                    AndroidUtils.handleException(e);
                }
            } else {
                if (pDialog.isShowing()) {
                    pDialog.dismissWithAnimation();
                }
                Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(this);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }

    }

    /**
     * Must run after setContentView; before it, every lookup returns null.
     */
    private void findViewByIDs() {
        rv_forCirculars = findViewById(R.id.rv_forCirculars);
        ll_parent = findViewById(R.id.ll_parent);
        floating_action_button = findViewById(R.id.floating_action_button);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            // The filter menu is inflated for every user type; onOptionsItemSelected acts on its
            // item only for Admins.
            inflater.inflate(R.menu.fillter_new, menu);

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
        // Returning true shows the menu even when inflation failed and was handled.
        return true;
    }


    /**
     * Routes the Up arrow to handleBackPress and opens the search dialog for Admins; every item,
     * handled or not, returns true, so the event is reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        } else if (item.getItemId() == R.id.action_filletr && mUserType.equalsIgnoreCase("Admin")) {

            // Built fresh on each tap; the transparent window background lets the layout's own
            // shape show.
            final Dialog dialog = new Dialog(TchCircularActivity.this);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_for_filter_circular);
            dialog.setCancelable(true);
            dialog.show();

            EditText et_fts = dialog.findViewById(R.id.et_fts);
            Button btn_search = dialog.findViewById(R.id.btn_search);
            Button btn_reset_all = dialog.findViewById(R.id.btn_reset_all);

            // Reset clears both the search string and the circular ID before reloading.
            btn_reset_all.setOnClickListener(view -> {
                dialog.dismiss();
                mGetDataFromServerAdm(null, null);
            });

            btn_search.setOnClickListener(view -> {
                try {
                    // Empty input is refused with a toast, and the dialog stays open.
                    if (et_fts == null || et_fts.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(TchCircularActivity.this, "Please enter FTS String...", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        // The text is trimmed before sending, so " exam " is searched as "exam".
                        String str = et_fts.getText().toString().trim();
                        mGetDataFromServerAdm(str, null);
                    }
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            });

        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the text-to-speech engine set up in onCreate.
        TextToSpeechHelper.shutdownTextToSpeech();
    }

    /**
     * Only finishes the activity; nothing is saved or returned to the caller.
     */
    private void handleBackPress() {
        finish();
    }
}
