/*
 * Shows newsletters for the signed-in user and picks the endpoint from the stored user type.
 * onCreate reads the credentials, the user type, sid and eid from the "LoginDetails" preferences.
 * Students are queried with sid, while teachers and admins are queried with eid. Admins also get a
 * button that opens StuAddNewsLatterActivity and closes this screen. A second button appears only
 * when the useful-links lookup returns at least one web link.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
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
import com.db.nascorp.demo.StudentLogin.Entity.NewsLetters.NewsLetters;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinks;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinksCallback;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForNewsletters;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StuNewsLatterActivity extends AppCompatActivity {

    /**
     * mUserType is compared case-insensitively with "Student", "Teacher" and "Admin" to choose
     * both the request and the visibility of the add button.
     */
    private String mUsername, mPassword, mUserType;
    /**
     * sid and eid default to 0 when the preference is missing. Only one of them is sent, depending
     * on the user type.
     */
    private int sid;
    private int eid;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerNewsLetters;
    private FloatingActionButton floating_action_button;
    /**
     * Root layout whose background switches between white when there are items and the no_data
     * drawable when the list is empty.
     */
    private FrameLayout ll_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_news_latter);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Must run before the refresh listener and the add button are set up, since both use the
        // views found here.
        findViewByIDs();

        mGetUsefulLinks();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.newsletter));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
         mUsername = sharedPreferences.getString("Username", "");
         mPassword = sharedPreferences.getString("Password", "");
         mUserType = sharedPreferences.getString("UserType", "");
         sid = sharedPreferences.getInt("sid", 0);
         eid = sharedPreferences.getInt("eid", 0);

        // The reload waits 1000 ms on the main looper while the spinner is hidden at once. The
        // request's progress dialog then covers the wait.
        mSwipeRefreshLayout.setOnRefreshListener(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mGetDataFromServer();
            mSwipeRefreshLayout.setRefreshing(false);
        }, 1000));

        // Only admins see the add button. For every other type it is set to GONE, so it takes no
        // space.
        if(mUserType.equalsIgnoreCase("Admin")){
            floating_action_button.setVisibility(View.VISIBLE);
            floating_action_button.setOnClickListener(view -> {
                startActivity(new Intent(StuNewsLatterActivity.this, StuAddNewsLatterActivity.class));
                // This screen is finished after the add screen starts, so going back from there
                // does not return to this instance.
                finish();
            });
        }else {
            floating_action_button.setVisibility(View.GONE);
        }

        mGetDataFromServer();

    }

    /**
     * Looks up useful links for the "stuNF" key. The button is shown only for a non-null result
     * with a non-empty web-link list and is hidden otherwise. An error is only logged, so the
     * button keeps its layout default.
     */
    private void mGetUsefulLinks() {
        FloatingActionButton mFloatingActionButton = findViewById(R.id.mFloatingActionButton);
        AndroidUtils mObj = new AndroidUtils();
        mObj.mGetUseFulLinks(StuNewsLatterActivity.this,"stuNF", new UseFulLinksCallback() {
            @Override
            public void onSuccess(UseFulLinks useFulLinks) {
                if(useFulLinks!=null && useFulLinks.getWebLinks()!=null && !useFulLinks.getWebLinks().isEmpty()){
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                    mFloatingActionButton.setOnClickListener(view -> mObj.showUsefulLinksDialog(StuNewsLatterActivity.this, useFulLinks));
                }else {
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Log.e("onError : ",errorMessage);
            }
        });
    }

    /**
     * Unlike the documents screen, the progress dialog is created only after the connectivity
     * check passes, so the offline branch has nothing to dismiss.
     */
    private void mGetDataFromServer() {
        if(AndroidUtils.isInternetConnected(StuNewsLatterActivity.this)) {
            try{
                final SweetAlertDialog dialog = new SweetAlertDialog(StuNewsLatterActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                dialog.setCancelable(false);
                dialog.show();

                ApiInterface api = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = null;
                // Selects the endpoint: Student sends sid, while Teacher and Admin send eid to
                // their own endpoints.
                if(mUserType.equalsIgnoreCase("Student")) {
                    call = api.getNewslettersForStu(mUsername, mPassword, sid);
                }else if(mUserType.equalsIgnoreCase("Teacher")){
                    call = api.getNewslettersForTch(mUsername, mPassword, eid);
                }else if(mUserType.equalsIgnoreCase("Admin")){
                    call = api.getNewslettersForAdm(mUsername, mPassword, eid);
                }
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A non-null body closes the dialog before its status is read. A null
                        // body, as with an HTTP error, also closes it and shows a generic message.
                        if(response.body()!=null) {
                            if(dialog.isShowing()){
                                dialog.dismissWithAnimation();
                            }
                            if(response.body()!=null  && response.body().get("status").getAsInt()==1) {
                                try {
                                    NewsLetters newsLetters = new Gson().fromJson(response.body(), NewsLetters.class);
                                    // Items are shown only when the parse result, its data and a
                                    // non-empty list are all present. Any other case shows the
                                    // empty state.
                                    if(newsLetters!=null && newsLetters.getData()!=null && !newsLetters.getData().isEmpty()){
                                        mRecyclerNewsLetters.setVisibility(View.VISIBLE);
                                        // Resets the background to white so a no_data image from
                                        // an earlier empty load does not stay behind the items.
                                        ll_parent.setBackgroundColor(ContextCompat.getColor(StuNewsLatterActivity.this, R.color.white));

                                        LinearLayoutManager layoutManager = new LinearLayoutManager(StuNewsLatterActivity.this);
                                        mRecyclerNewsLetters.setLayoutManager(layoutManager);
                                        AdapterForNewsletters adapterForNewsletters = new AdapterForNewsletters(StuNewsLatterActivity.this, newsLetters.getData());
                                        mRecyclerNewsLetters.setAdapter(adapterForNewsletters);
                                        mRecyclerNewsLetters.setItemAnimator(new DefaultItemAnimator());
                                        mRecyclerNewsLetters.setHasFixedSize(true);
                                    }else {
                                        // Hides the list so the no_data background behind it can
                                        // be seen.
                                        mRecyclerNewsLetters.setVisibility(View.GONE);
                                        ll_parent.setBackground(ContextCompat.getDrawable(StuNewsLatterActivity.this, R.drawable.no_data));
                                    }
                                }catch (Exception e){
                                    AndroidUtils.handleException(e);
                                    // Guarded by isShowing because the dialog has usually been
                                    // closed already, when the body was first found non-null.
                                    if(dialog.isShowing()){
                                        dialog.dismissWithAnimation();
                                    }
                                }
                            } else {
                                Toast.makeText(StuNewsLatterActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if(dialog.isShowing()){
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(StuNewsLatterActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if(dialog.isShowing()){
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(StuNewsLatterActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        }else {
            Toast.makeText(StuNewsLatterActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StuNewsLatterActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
            // The home item closes the screen, and the call still returns true for every other
            // item.
            return true;
        }
        return true;
    }

    private void handleBackPress() {
        finish();
    }

    private void findViewByIDs() {
        mRecyclerNewsLetters = findViewById(R.id.mRecyclerNewsLetters);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        floating_action_button = findViewById(R.id.floating_action_button);
        ll_parent = findViewById(R.id.ll_parent);
    }
}
