/*
 * Shows the signed-in student's circulars in a list. onCreate binds the views, asks AndroidUtils
 * to attach useful links to the outer frame, sets up the toolbar and text-to-speech, then calls
 * mGetDataFromServer with the circular ID taken from the launching intent. mGetDataFromServer
 * reads the stored credentials and enqueues a Retrofit request; its callback either fills the
 * RecyclerView through AdapterForCirculars, sets a no-data background or shows a toast. A
 * non-cancelable progress dialog is shown before the connectivity check and is dismissed in the
 * response, failure and offline branches. The system back gesture and the toolbar up arrow both
 * end in handleBackPress, which finishes the activity.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Circulars.Circulars;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForCirculars;
import com.db.nascorp.demo.Utils.TextToSpeechHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentCircularsActivity extends AppCompatActivity {

    /**
     * Bound once by findViewByIDs; it gets a layout manager and adapter only when the server
     * returns a non-empty list.
     */
    private RecyclerView rv_forCirculars;
    /**
     * Root container whose background is swapped to the no-data drawable when the list comes back
     * empty.
     */
    private LinearLayout ll_parent;
    /**
     * Outer frame handed to the useful-links helper, so it must be bound before mGetUseFulLinks
     * runs.
     */
    private FrameLayout fl_parent_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_circulars);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Must run before mGetUseFulLinks and mGetDataFromServer, which read the fields it sets;
        // calling them first would pass null views.
        findViewByIDs();

        mGetUseFulLinks();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the up arrow, which arrives in onOptionsItemSelected as android.R.id.home;
        // requireNonNull fails fast if setSupportActionBar did not install a bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // The title goes into the layout's own toolbar_title TextView, which is why the default
        // action-bar title is switched off two lines down.
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.circulars));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Paired with the shutdown in onDestroy.
        TextToSpeechHelper.initializeTextToSpeech(this);

        // Register the back press callback
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        try {
            // Null when the launcher supplies no extra; the value goes only to the adapter, not
            // into the request.
            String mCircularID = getIntent().getStringExtra("CircularID");
            mGetDataFromServer(mCircularID);
        } catch (Exception ex) {
            AndroidUtils.handleException(ex);
        }



    }

    private void mGetUseFulLinks() {
        AndroidUtils mObj = new AndroidUtils();
        // Passes the screen key "stuCrl" and fl_parent_main; what ends up in the frame is decided
        // inside AndroidUtils.
        mObj.mGetUseFulLinksForERP(StudentCircularsActivity.this,"stuCrl",fl_parent_main);
    }

    // Method to handle back press (both system back and toolbar back)
    private void handleBackPress() {
        finish();
    }

    /**
     * Each branch that ends the work checks isShowing before dismissing, so an already closed
     * dialog is not dismissed again.
     */
    private void mGetDataFromServer(String mCircularID) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(StudentCircularsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        sweetAlertDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        // Retrieve login credentials
        SharedPreferences sharedPreferences1 = getSharedPreferences("LoginDetails", MODE_PRIVATE);

        // Missing keys default to empty strings and zero IDs, and the request is still sent with
        // those values.
        String Username = sharedPreferences1.getString("Username", "");
        String Password = sharedPreferences1.getString("Password", "");
        int sid = sharedPreferences1.getInt("sid", 0);
        int pid = sharedPreferences1.getInt("pid", 0);

        if (AndroidUtils.isInternetConnected(StudentCircularsActivity.this)) {
            // Adjust sid and pid if they are zero
            if (sid == 0 || pid == 0) {
                SharedPreferences sharedPreferences2 = getSharedPreferences("LoginDetailsForAdminStudentDashboard", MODE_PRIVATE);
                sid = sharedPreferences2.getInt("sid", 0);
                pid = sharedPreferences2.getInt("pid", 0);
            }

            try {
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // enqueue is asynchronous, so this method returns at once and the views are
                // updated later in the callback.
                Call<JsonObject> call = apiService.getCirculars(Username, Password, sid, pid);

                call.enqueue(new Callback<JsonObject>() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // Retrofit leaves body() null for non-2xx responses, which therefore get
                        // the generic error toast.
                        if (response.body() != null) {
                            if (sweetAlertDialog.isShowing()) {
                                sweetAlertDialog.dismissWithAnimation();
                            }

                            // Only status 1 counts as success; any other value shows the server's
                            // err text.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Gson gson = new Gson();
                                Circulars circulars = gson.fromJson(response.body(), Circulars.class);
                                // A null or empty data list is treated as having no circulars.
                                if (circulars.getData() != null && !circulars.getData().isEmpty()) {
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(StudentCircularsActivity.this);
                                    rv_forCirculars.setLayoutManager(layoutManager);
                                    rv_forCirculars.setItemAnimator(new DefaultItemAnimator());
                                    rv_forCirculars.setHasFixedSize(true);

                                    // The adapter receives the intent's circular ID, possibly
                                    // null, together with the parsed list.
                                    AdapterForCirculars adapterForCirculars = new AdapterForCirculars(StudentCircularsActivity.this, circulars.getData(), mCircularID);
                                    rv_forCirculars.setAdapter(adapterForCirculars);
                                } else {
                                    // Only the background changes; no adapter is set, so the list
                                    // stays empty.
                                    ll_parent.setBackground(ContextCompat.getDrawable(StudentCircularsActivity.this, R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(StudentCircularsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (sweetAlertDialog.isShowing()) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                            Toast.makeText(StudentCircularsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        if (sweetAlertDialog.isShowing()) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                        // Both network errors and response-conversion errors arrive here and get
                        // the same generic message.
                        Toast.makeText(StudentCircularsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        } else {
            // Offline path: close the dialog opened above, then show both a toast and the shared
            // error dialog.
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismissWithAnimation();
            }
            Toast.makeText(StudentCircularsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StudentCircularsActivity.this);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the text-to-speech started in onCreate.
        TextToSpeechHelper.shutdownTextToSpeech();
    }

    private void findViewByIDs() {
        rv_forCirculars = findViewById(R.id.rv_forCirculars);
        ll_parent = findViewById(R.id.ll_parent);
        fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        // Returns true for every item, so items other than home are reported as handled with no
        // action.
        return true;
    }
}
