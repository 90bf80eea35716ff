/*
 * Shows a two-tab chat screen, inbox and outbox, for a logged-in user. onCreate builds the toolbar
 * and tabs, picks credentials from shared preferences, then sends two independent asynchronous
 * requests, one for the inbox and one for the outbox. Each successful response is parsed into a
 * static StudentChat field and installs a fresh ChatPagerAdapter on the ViewPager, so the pager
 * gets its pages only after at least one request succeeds. Tab selection and page swipes are
 * linked both ways. Both the toolbar up arrow and the system back button end the activity through
 * handleBackPress.
 */
package com.db.nascorp.demo.StudentLogin.Activities.Chat;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Chat.StudentChat;
import com.db.nascorp.demo.StudentLogin.TabsAdapters.ChatPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentChatActivity extends AppCompatActivity {

    /**
     * Results of the last successful inbox and outbox requests. Being static, they stay set after
     * this activity finishes, and each is null until a response with status 1 arrives.
     */
    public static StudentChat mChatInBox;
    public static StudentChat mChatOutbox;
    /**
     * Mode read from the intent extra of the same name, and 0 when the extra is absent. Only the
     * value 4 changes behaviour here, by allowing the fallback credentials below.
     */
    public static int mFromStudentOrTeacher;

    /**
     * Sent with both requests. It stays null unless the fallback credentials are used, in which
     * case it is 1.
     */
    private Integer enc_pwd = null;

    private ViewPager simpleViewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_chat);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        findViewByIds();

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = mToolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.chat));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        try {
            // A missing extra yields the default 0.
            mFromStudentOrTeacher = getIntent().getIntExtra("mFromStudentOrTeacher", 0);
        }catch (Exception e){
            AndroidUtils.handleException(e);
        }

        // Registered with this activity as owner, so the system back gesture calls handleBackPress
        // instead of the default handling while the activity is active.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        // The tab count, 2, is later passed to ChatPagerAdapter, so these tabs must exist before
        // the requests below are enqueued.
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(getResources().getString(R.string.inbox)); // set the Text for the first Tab
        tabLayout.addTab(firstTab); // add  the tab at in the TabLayout

        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText(getResources().getString(R.string.outbox)); // set the Text for the second Tab
        tabLayout.addTab(secondTab); // add  the tab  in the TabLayout

        // Moves the pager when a tab is picked. The reverse direction, swipe to tab, is wired by
        // the page-change listener added on a successful response.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                simpleViewPager.setCurrentItem(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {

            }

            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Primary credentials. Missing keys give empty strings and 0 ids.
        SharedPreferences gb = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String username = gb.getString("Username", "");
        String password = gb.getString("Password", "");
        int sid = gb.getInt("sid", 0);
        int pid = gb.getInt("pid", 0);

        // Mode 4 with sid or pid stored as 0 switches to the second preferences file and sets
        // enc_pwd to 1. For example, sid 12 with pid 0 triggers the switch, but sid 12 with pid 7
        // does not.
        if(mFromStudentOrTeacher == 4) {

            if (sid == 0 || pid == 0) {
                SharedPreferences sp = getSharedPreferences("LoginDetailsForAdminStudentDashboard", MODE_PRIVATE);
                username = sp.getString("Username", "");
                password = sp.getString("Password", "");
                sid = sp.getInt("sid", 0);
                pid = sp.getInt("pid", 0);
                enc_pwd = 1;
            }

        }

        // The progress dialog belongs to the inbox request only. It is dismissed on every response
        // or failure, and the outbox request shows none.
        if(AndroidUtils.isInternetConnected(StudentChatActivity.this)){

            SweetAlertDialog dialog = new SweetAlertDialog(StudentChatActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                        .getChatInbox(username, password, sid, pid,enc_pwd)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                // Retrofit gives a null body for an unsuccessful HTTP status,
                                // which lands in the else branch with a generic message.
                                if (response.body() != null) {

                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }

                                    // Status 1 means success. Any other value shows the server's
                                    // err text with " !" appended.
                                    if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                        mChatInBox = new Gson().fromJson(response.body(), StudentChat.class);
                                        // student chat fragments
                                        ChatPagerAdapter adapter = new ChatPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

                                        // Setting the adapter rebuilds the pages, so whichever of
                                        // the two requests succeeds last installs the adapter that
                                        // remains.
                                        simpleViewPager.setAdapter(adapter);
                                        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                                    } else {
                                        Toast.makeText(StudentChatActivity.this, response.body().get("err").getAsString() + " !", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(StudentChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if(dialog.isShowing()){
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(StudentChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        }else {
            Toast.makeText(StudentChatActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StudentChatActivity.this);
        }

        // A second, independent request, enqueued right after the first without waiting, so the
        // two responses can arrive in either order.
        if(AndroidUtils.isInternetConnected(StudentChatActivity.this)){

            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                        .getChatOutBox(username, password, sid, pid,enc_pwd)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                // A null body here is ignored silently, unlike the inbox path,
                                // which shows a toast.
                                if (response.body() != null) {

                                    if (response.body().get("status").getAsInt() == 1) {
                                        mChatOutbox = new Gson().fromJson(response.body(), StudentChat.class);
                                        // student chat fragments
                                        ChatPagerAdapter adapter = new ChatPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

                                        // Same adapter setup as the inbox path. An outbox success
                                        // alone is enough to show the pager, even if the inbox
                                        // request failed and mChatInBox is still null or left from
                                        // an earlier load.
                                        simpleViewPager.setAdapter(adapter);
                                        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                                    } else {
                                        Toast.makeText(StudentChatActivity.this, response.body().get("err").getAsString() + " !", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                Toast.makeText(StudentChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        }else {
            Toast.makeText(StudentChatActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StudentChatActivity.this);
        }

    } // Closing onCreate()

    private void findViewByIds() {
        simpleViewPager = (ViewPager) findViewById(R.id.simpleViewPager); // initiate a simpleViewPager
        tabLayout = (TabLayout) findViewById(R.id.simpleTabLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    /**
     * Shared by the up arrow and the back callback, so both only finish the activity.
     */
    private void handleBackPress() {
        // Handle back press logic
        finish();
    }
}
