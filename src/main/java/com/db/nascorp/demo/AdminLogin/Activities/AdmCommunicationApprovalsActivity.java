/*
 * Fetches communication items that wait for approval, circulars and broadcasts, and shows each
 * kind in its own list through AdapterForComApproval, tagged CIRCULAR or BROADCAST. onCreate wires
 * the views, shows the broadcast list and hides the segmented switch between the two lists. It
 * then starts the first load, and swipe-to-refresh repeats it. Each load reads the stored login,
 * blocks the screen with a progress dialog and, on success, passes the reply data to
 * mSetupRecyclerview. Whether the screen shows the lists or a no-data background depends on the
 * broadcasts alone.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.db.nascorp.demo.AdminLogin.Entity.ComApprovals.AdmCommApprovals;
import com.db.nascorp.demo.AdminLogin.Entity.ComApprovals.AdmCommApprovalsData;
import com.db.nascorp.demo.AdminLogin.RecyclerViewAdapters.AdapterForComApproval;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdmCommunicationApprovalsActivity extends AppCompatActivity {

    /**
     * Switches between the circular list at position 0 and the broadcast list at position 1; it is
     * hidden in onCreate, so its listener acts only if the switch is shown again.
     */
    private SegmentedButtonGroup mSegmentedButtonGroup;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Both lists are filled from the same reply; only their visibility decides which one is seen.
     */
    private RecyclerView mRecyclerViewForCirApproval, mRecyclerViewForClsBroadcastApproval;
    /**
     * Root layout whose background turns white when broadcasts exist and shows the no-data
     * drawable otherwise.
     */
    private LinearLayout ll_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_communication_approvals);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Must run before anything below touches the views, since those fields stay null until it
        // is called.
        findViewByIds();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getResources().getString(R.string.Approvals));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The broadcast list is shown and the switch hidden before any data arrives.
        mRecyclerViewForClsBroadcastApproval.setVisibility(View.VISIBLE);
        mSegmentedButtonGroup.setVisibility(View.GONE);


        mSegmentedButtonGroup.setOnPositionChangedListener(position -> {
            if (position == 0) {
                mRecyclerViewForCirApproval.setVisibility(View.VISIBLE);
                mRecyclerViewForClsBroadcastApproval.setVisibility(View.GONE);
            } else if (position == 1) {
                mRecyclerViewForCirApproval.setVisibility(View.GONE);
                mRecyclerViewForClsBroadcastApproval.setVisibility(View.VISIBLE);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Reloads one second after the pull; the refresh spinner is hidden right after the
            // request is queued, while the progress dialog covers the wait.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                mGetDataFromServer();
                mSwipeRefreshLayout.setRefreshing(false);
            }, 1000);
        });
// Handle back button press using OnBackPressedDispatcher
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                mOnBackPressed();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        // The first load runs last, after the views, listeners and back callback are set up.
        mGetDataFromServer();

    }

    /**
     * Queues one request for all pending approvals; offline, only a toast and an error dialog are
     * shown and the lists are left as they are.
     */
    private void mGetDataFromServer() {
        if (AndroidUtils.isInternetConnected(this)) {
            // Credentials are read again on every load; a missing entry becomes an empty string.
            SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            String username = sharedPreferences.getString("Username", "");
            String mPassword = sharedPreferences.getString("Password", "");
            try {
                SweetAlertDialog dialog;
                dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                dialog.setCancelable(false);
                dialog.show();
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> mJsonObjectCall = apiInterface.mGetCommApprovals(username, mPassword);
                mJsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        try {
                            if (response.body() != null) {
                                // Both branches dismiss the dialog before anything that can throw,
                                // so an exception further on still leaves the screen usable.
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    AdmCommApprovals mAdmCommApprovals = new Gson().fromJson(response.body(), AdmCommApprovals.class);
                                    // Only the broadcasts decide the outcome: a reply with
                                    // circulars but no broadcasts still hides the broadcast list,
                                    // shows the no-data background and leaves its circulars unset.
                                    if (mAdmCommApprovals != null && mAdmCommApprovals.getData() != null && mAdmCommApprovals.getData().getBroadcasts() != null && !mAdmCommApprovals.getData().getBroadcasts().isEmpty()) {
                                        mRecyclerViewForClsBroadcastApproval.setVisibility(View.VISIBLE);
                                        ll_parent.setBackgroundColor(ContextCompat.getColor(AdmCommunicationApprovalsActivity.this, R.color.white));
                                        mSetupRecyclerview(mAdmCommApprovals.getData());
                                    } else {
                                        mRecyclerViewForClsBroadcastApproval.setVisibility(View.GONE);
                                        ll_parent.setBackground(ContextCompat.getDrawable(AdmCommunicationApprovalsActivity.this, R.drawable.no_data));
                                    }
                                } else {
                                    // Any status other than 1 shows the server's err text; if the
                                    // reply has no err field, the call throws and the catch below
                                    // handles it.
                                    Toast.makeText(AdmCommunicationApprovalsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(AdmCommunicationApprovalsActivity.this, AdmCommunicationApprovalsActivity.this.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            AndroidUtils.handleException(e);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        if(dialog.isShowing()){dialog.dismissWithAnimation();}
                        Toast.makeText(AdmCommunicationApprovalsActivity.this, AdmCommunicationApprovalsActivity.this.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                    }
                });
            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }

    }

    /**
     * Sets up each list only when its data is non-empty, each with its own layout manager and
     * adapter. An empty kind leaves that view's earlier adapter, if any, in place, so a refresh
     * that returns no circulars keeps the old ones.
     */
    private void mSetupRecyclerview(AdmCommApprovalsData data) {
        try {
            if (data.getCirculars() != null && !data.getCirculars().isEmpty()) {
                LinearLayoutManager LayoutManager = new LinearLayoutManager(AdmCommunicationApprovalsActivity.this);
                mRecyclerViewForCirApproval.setLayoutManager(LayoutManager);
                mRecyclerViewForCirApproval.setItemAnimator(new DefaultItemAnimator());
                AdapterForComApproval mAdapterForComApproval = new AdapterForComApproval(AdmCommunicationApprovalsActivity.this, data.getCirculars(), "CIRCULAR");
                mRecyclerViewForCirApproval.setAdapter(mAdapterForComApproval);
            }
            if (data.getBroadcasts() != null && !data.getBroadcasts().isEmpty()) {
                LinearLayoutManager LayoutManager = new LinearLayoutManager(AdmCommunicationApprovalsActivity.this);
                mRecyclerViewForClsBroadcastApproval.setLayoutManager(LayoutManager);
                mRecyclerViewForClsBroadcastApproval.setItemAnimator(new DefaultItemAnimator());
                AdapterForComApproval mAdapterForComApproval = new AdapterForComApproval(AdmCommunicationApprovalsActivity.this, data.getBroadcasts(), "BROADCAST");
                mRecyclerViewForClsBroadcastApproval.setAdapter(mAdapterForComApproval);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    private void findViewByIds() {
        mSegmentedButtonGroup = findViewById(R.id.mSegmentedButtonGroup);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerViewForCirApproval = findViewById(R.id.mRecyclerViewForCirApproval);
        mRecyclerViewForClsBroadcastApproval = findViewById(R.id.mRecyclerViewForClsBroadcastApproval);
        ll_parent = findViewById(R.id.ll_parent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every item is reported handled, since true is returned whatever was tapped.
        if (item.getItemId() == android.R.id.home) {
            mOnBackPressed();
        }
        return true;
    }

    /**
     * Shared by the back callback and the toolbar up arrow; it only finishes the activity.
     */
    private void mOnBackPressed() {
        finish();
    }
}
