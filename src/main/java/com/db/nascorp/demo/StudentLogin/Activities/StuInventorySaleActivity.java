/*
 * Shows items from a student inventory sale list, plus a floating button that opens useful links
 * when any exist. onCreate binds the views, starts the useful-links lookup under the key "stuInv",
 * sets up the toolbar and fetches the sale data; back press and toolbar up both finish the
 * activity. mGetDataFromServer reads the credentials and sid from "LoginDetails". If online, it
 * shows a progress dialog and enqueues a Retrofit call. The callback parses the body with Gson
 * into SaleItem and gives the list to AdapterForSaleItem, or sets a no-data background. The links
 * lookup and the sale request run independently, so their results can arrive in either order.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinks;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinksCallback;
import com.db.nascorp.demo.StudentLogin.Entity.SaleItem.SaleItem;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForSaleItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StuInventorySaleActivity extends AppCompatActivity {

    private RecyclerView mRecyclerViewForSale;
    private LinearLayout ll_parent;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_inventory_sale);
        // to set portrait & landscape
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        findViewByIDs();
        // Runs after findViewByIDs but finds its own button, so it does not depend on the fields
        // set there.
        mGetUsefulLinks();
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        final TextView tv = toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.inventorySale));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // to retrieve data from server
        mGetDataFromServer();

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
    }

    /**
     * Unlike the links lookup, this request sends only the username, password and sid.
     */
    private void mGetDataFromServer() {
        final SharedPreferences sharedpreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        final String username = sharedpreferences.getString("Username", "");
        final String password = sharedpreferences.getString("Password", "");
        final int sid = sharedpreferences.getInt("sid", 0);

        if (AndroidUtils.isInternetConnected(StuInventorySaleActivity.this)) {

            try {
                // Created inside the online branch, so the offline path never shows a dialog and
                // has none to dismiss.
                final SweetAlertDialog dialog = new SweetAlertDialog(StuInventorySaleActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                dialog.setCancelable(false);
                dialog.show();

                final ApiInterface apiService =
                        Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);

                final Call<JsonObject> call = apiService.getStuSaleInventory(username, password, sid);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull final Call<JsonObject> call,
                                           @NonNull final Response<JsonObject> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // A null body does nothing beyond dismissing the dialog; a status of 1
                        // means success, and any other status shows the server's "err" text.
                        if (response.body() != null) {
                            if (response.body() != null
                                    && response.body().get("status").getAsInt() == 1) {

                                // Gson maps the whole JSON object onto SaleItem, whose getData
                                // returns the list of sale entries.
                                final SaleItem responseData =
                                        new Gson().
                                                fromJson(response.body(),
                                                        SaleItem.class);

                                // Only a non-null, non-empty list fills the RecyclerView;
                                // otherwise the parent shows the no-data drawable and the list's
                                // visibility is left as it is.
                                if (responseData.getData() != null && !responseData.getData().isEmpty()) {

                                    // to set linearLayoutManager in recyclerview
                                    final LinearLayoutManager linearLayoutManager =
                                            new LinearLayoutManager(StuInventorySaleActivity.this);
                                    // The layout manager, animator and adapter are all set again
                                    // on each successful response, replacing any previous adapter.
                                    mRecyclerViewForSale.setLayoutManager(linearLayoutManager);
                                    mRecyclerViewForSale.setItemAnimator(new DefaultItemAnimator());
                                    mRecyclerViewForSale.setHasFixedSize(true);

                                    final AdapterForSaleItem recyclerViewAdapter
                                            = new AdapterForSaleItem(StuInventorySaleActivity.this, responseData.getData());
                                    mRecyclerViewForSale.setAdapter(recyclerViewAdapter);

                                } else {
                                    ll_parent.setBackground(ContextCompat.getDrawable(StuInventorySaleActivity.this,
                                            R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(StuInventorySaleActivity.this,
                                        response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull final Call<JsonObject> call,
                                          @NonNull final Throwable t) {
                        // Called when no HTTP response was obtained; the dialog is closed and a
                        // generic error message is shown.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(StuInventorySaleActivity.this,
                                getResources().getString(R.string.somethingwentwrong),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while building or enqueuing the call are passed to
                // AndroidUtils.handleException.
                AndroidUtils.handleException(e);
            }
        } else {
            // Offline path: it shows a toast and the connection error dialog without starting any
            // request.
            Toast.makeText(
                    StuInventorySaleActivity.this,
                    getResources().getString(R.string.dataConnectionNO),
                    Toast.LENGTH_SHORT).show();
            //to show dialog while checking internet connection again!!
            AndroidUtils.errorDialogShow(StuInventorySaleActivity.this);
        }
    }

    /**
     * Asks AndroidUtils for the links under "stuInv" through a callback. The button is made
     * visible and opens the links dialog only when the web-link list is non-empty; otherwise it is
     * hidden. On error the result is only logged, and the button keeps its visibility from the
     * layout.
     */
    private void mGetUsefulLinks() {
        final FloatingActionButton mFloatingActionButton = findViewById(R.id.mFloatingActionButton);
        // get usefulLinks
        final AndroidUtils mObj = new AndroidUtils();
        mObj.mGetUseFulLinks(this, "stuInv", new UseFulLinksCallback() {
            @Override
            public void onSuccess(UseFulLinks links) {
                if (links != null && links.getWebLinks() != null && !links.getWebLinks().isEmpty()) {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                    // The lambda captures the links object from this callback, so a click shows
                    // the links from the most recent success.
                    mFloatingActionButton.setOnClickListener(view -> {
                        mObj.showUsefulLinksDialog(StuInventorySaleActivity.this, links);
                    });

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

    private void findViewByIDs() {
        mRecyclerViewForSale = findViewById((R.id.mRecyclerViewForSale));
        ll_parent = findViewById(R.id.ll_parent);
    }

    /**
     * Returns true for every item, so all selections count as handled, not only home.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }

        return true;
    }

    /**
     * Closes the activity; both system back and the toolbar up arrow lead here.
     */
    private void handleBackPress() {
        finish();
    }

}
