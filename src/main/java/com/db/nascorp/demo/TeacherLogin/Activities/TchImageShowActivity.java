/*
 * Loads the employee image gallery from the server and shows it in a two-column grid. onCreate
 * binds the views, attaches the shared useful-links content to the root frame, and sets up the
 * toolbar and back handling. It then shows a modal progress dialog and, if the device is online,
 * sends the saved login username and password through Retrofit. The asynchronous callback closes
 * the dialog and chooses what to show: a grid of images, a no-data background, or a toast with the
 * server's or a generic message. Both the system back action and the toolbar Up item finish the
 * activity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.content.Context;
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
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForImageGalleryEmp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchImageShowActivity extends AppCompatActivity {

    private RecyclerView rv_image_gallery;
    private LinearLayout ll_parent;
    /**
     * The root frame is passed to the useful-links helper.
     */
    private FrameLayout fl_parent_main;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_image_show);
        // Unlike the portrait-locked homework details screen, this one leaves orientation to the
        // system.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        findViewByIds();

        // This call needs fl_parent_main, so it has to come after findViewByIds.
        mGetUseFulLinks();

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ((TextView)toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.image_gallery));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The callback is tied to this activity's lifecycle, so it is removed on destroy. It sends
        // system back presses to the same handleBackPress that the toolbar Up item uses.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        // The dialog is not cancelable, so the user can't dismiss it; the branches below close it.
        // It is a local variable that the anonymous callback captures.
        SweetAlertDialog progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        progressDialog.setCancelable(false);
        progressDialog.show();


        //fetch login details from shared preferences
        SharedPreferences sharedPref = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Missing keys give empty strings, and these are sent to the server as they are.
        String mUserName = sharedPref.getString("Username", "");
        String mPassword = sharedPref.getString("Password", "");

        // No request is made when offline; only the else branch runs.
        if (AndroidUtils.isInternetConnected(TchImageShowActivity.this)){
            try {
                // enqueue returns at once. Retrofit on Android calls onResponse and onFailure on
                // the main thread, so they can touch views directly.
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getStudentImageGalleryForEmp(mUserName,mPassword).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit leaves body() null for non-2xx responses, which end up in the
                        // generic error toast.
                        if (response.body()!=null){
                            if (progressDialog.isShowing())
                                progressDialog.dismissWithAnimation();

                            // Only a status of 1 counts as success; any other value shows the
                            // server's "err" text instead.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1){
                                // Gson maps the same JSON object onto ImageGallery, so its field
                                // names have to match the response keys.
                                ImageGallery gsonObj = new Gson().fromJson(response.body(), ImageGallery.class);
                                // A null or empty gallery leaves the grid without an adapter and
                                // puts the no_data drawable behind ll_parent.
                                if (gsonObj!=null && gsonObj.getData().getGallery() != null && !gsonObj.getData().getGallery().isEmpty()){

                                    //two-column grid for the gallery
                                    RecyclerView.LayoutManager mLayoutManagerForMenu = new GridLayoutManager(TchImageShowActivity.this,2);
                                    rv_image_gallery.setLayoutManager(mLayoutManagerForMenu);
                                    // Fixed size is declared so that item changes do not resize
                                    // the RecyclerView itself.
                                    rv_image_gallery.setHasFixedSize(true);
                                    AdapterForImageGalleryEmp adapterForImageGallery = new AdapterForImageGalleryEmp(TchImageShowActivity.this, gsonObj.getData().getGallery());
                                    rv_image_gallery.setAdapter(adapterForImageGallery);
                                    rv_image_gallery.setItemAnimator(new DefaultItemAnimator());
                                }
                                else {
                                    ll_parent.setBackground(ContextCompat.getDrawable(TchImageShowActivity.this, R.drawable.no_data));
                                }
                            }else {
                                //show error message
                                Toast.makeText(TchImageShowActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog.isShowing())
                                progressDialog.dismissWithAnimation();

                            Toast.makeText(TchImageShowActivity.this,getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog.isShowing())
                            progressDialog.dismissWithAnimation();

                        Toast.makeText(TchImageShowActivity.this,getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            }catch (Exception e){
                // Covers exceptions thrown while building or enqueuing the call.
                AndroidUtils.handleException(e);
            }

        }
        else {
            if (progressDialog.isShowing())
                progressDialog.dismissWithAnimation();

            Toast.makeText(TchImageShowActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // When offline, the user gets both a toast and the shared error dialog.
            AndroidUtils.errorDialogShow(TchImageShowActivity.this);
        }
    }

    private void mGetUseFulLinks() {
        new AndroidUtils().mGetUseFulLinksForERP(TchImageShowActivity.this,"imgGall",fl_parent_main);
    }

    private void findViewByIds() {
        rv_image_gallery = findViewById(R.id.rv_image_gallery);
        ll_parent = findViewById(R.id.ll_parent);
        fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            handleBackPress();
        return true;
    }

    /**
     * The single exit path for both back routes; it just finishes the activity.
     */
    private void handleBackPress() {
        finish();
    }
}
