/*
 * Fetches the student's image gallery from the server and shows it as a two-column grid, or puts a
 * no-data background on the page when the gallery is empty. The username, password and student id
 * come from the "LoginDetails" preferences. When the admin-student dashboard code is 3 and no sid
 * is stored there, the sid is taken from a second preferences file instead. A non-cancelable
 * progress dialog covers the request and is dismissed in each branch of the callback. The toolbar
 * up arrow and the system back action both go through handleBackPress, which finishes the
 * activity.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.ImageGallery.ImageGallery;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForImageGallery;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.GridSpacingItemDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageGalleryActivity extends AppCompatActivity {
    /**
     * Gets its layout manager, decoration and adapter only when the server returns at least one
     * gallery entry.
     */
    private RecyclerView rv_image_gallery;
    /**
     * Receives the no-data background when the response succeeds but holds no images.
     */
    private LinearLayout ll_parent;
    /**
     * Container passed to the shared useful-links helper under this screen's key.
     */
    private FrameLayout fl_parent_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        // Unlike a screen locked to portrait, this lets the system decide the orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Must run before mGetUseFulLinks, which passes the fl_parent_main field bound here.
        findViewByIds();
        mGetUseFulLinks();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);

        tv_title.setText(getResources().getString(R.string.image_gallery));

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Handle back press using the new API
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        SharedPreferences mPrefer = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String mUsername = mPrefer.getString("Username", "");
        String mPassword = mPrefer.getString("Password", "");
        int sid = mPrefer.getInt("sid", 0);
        // Code 3 selects the admin-student dashboard fallback below; a missing key reads as 0.
        int mCode = mPrefer.getInt("AdminStudentDashboard", 0);
        // Example: code 3 with sid 0 reads the sid from "LoginDetailsForAdminStudentDashboard". If
        // that file also lacks it, sid stays 0 and is sent that way.
        if(mCode==3 && sid==0){
            SharedPreferences mPrefer1 = getSharedPreferences("LoginDetailsForAdminStudentDashboard", MODE_PRIVATE);
            sid=mPrefer1.getInt("sid", 0);
        }

        if (AndroidUtils.isInternetConnected(this)) {
            try {
                // It cannot be cancelled, so the page is blocked until a callback dismisses it.
                SweetAlertDialog pDialog = new SweetAlertDialog(ImageGalleryActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                pDialog.setCancelable(false);
                pDialog.show();

                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = mApiInterface.getStudentImageGallery(mUsername, mPassword, sid);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body, as Retrofit gives for a non-2xx reply, shows the generic
                        // error message.
                        if (response.body() != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            // Only the status text "1" counts as success; any other status shows
                            // the server's "err" text below.
                            if (response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                try {
                                    // The whole JSON body is mapped onto the ImageGallery entity
                                    // with Gson.
                                    ImageGallery mImageGalleryObj = new Gson().fromJson(response.body(), ImageGallery.class);
                                    // A null data object, a null gallery list or an empty gallery
                                    // list all lead to the no-data background.
                                    if (mImageGalleryObj.getData() != null && mImageGalleryObj.getData().getGallery() != null && !mImageGalleryObj.getData().getGallery().isEmpty()) {
                                        // Two columns per row.
                                        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ImageGalleryActivity.this, 2);
                                        rv_image_gallery.setLayoutManager(layoutManager);
                                        rv_image_gallery.setHasFixedSize(true);
                                        rv_image_gallery.addItemDecoration(new GridSpacingItemDecoration(0));
                                        AdapterForImageGallery mAdapter = new AdapterForImageGallery(ImageGalleryActivity.this, mImageGalleryObj.getData().getGallery());
                                        rv_image_gallery.setAdapter(mAdapter);
                                        rv_image_gallery.setItemAnimator(new DefaultItemAnimator());
                                    } else {
                                        //No Records Found
                                        ll_parent.setBackground(ContextCompat.getDrawable(ImageGalleryActivity.this, R.drawable.no_data));
                                    }
                                } catch (Exception ex) {
                                    AndroidUtils.handleException(ex);
                                }
                            } else {
                                // Shows the message the server returned in its "err" field.
                                Toast.makeText(ImageGalleryActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            Toast.makeText(ImageGalleryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        // A transport failure shows the same generic message as a null body.
                        Toast.makeText(ImageGalleryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // With no connection no request is made, and the screen shows a toast plus the shared
            // error dialog.
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Passes the key "imgGall" and the top-level frame to AndroidUtils.mGetUseFulLinksForERP.
     */
    private void mGetUseFulLinks(){
        AndroidUtils mAndroidUtilsObj = new AndroidUtils();
        mAndroidUtilsObj.mGetUseFulLinksForERP(this, "imgGall", fl_parent_main);
    }

    private void findViewByIds() {
        rv_image_gallery = findViewById(R.id.rv_image_gallery);
        ll_parent = findViewById(R.id.ll_parent);
        fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow uses the same exit path as system back.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    // single method for handling back
    private void handleBackPress() {
        // Simply closes this screen, returning to whatever started it.
        finish();
    }
}
