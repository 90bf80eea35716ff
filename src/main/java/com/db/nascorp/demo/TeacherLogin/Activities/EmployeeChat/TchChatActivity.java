/*
 * Shows a two-tab Inbox/Outbox chat screen for a logged-in employee. onCreate builds the toolbar
 * and tabs, then starts two independent Retrofit calls, one for the inbox and one for the outbox,
 * using the username, password and eid saved in the LoginDetails preferences. Each successful
 * reply is parsed with Gson into a StudentChat kept in a public static field, and each success
 * installs a fresh TchChatPagerAdapter on the ViewPager, so the adapter from whichever reply
 * arrives last is the one left showing. One progress dialog is shared by both calls and is closed
 * by the first callback or offline branch that finds it showing. A separate lookup decides whether
 * a floating useful-links button is shown.
 */
package com.db.nascorp.demo.TeacherLogin.Activities.EmployeeChat;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinks;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinksCallback;
import com.db.nascorp.demo.TeacherLogin.TabsAdapters.TchChatPagerAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchChatActivity extends AppCompatActivity
{

    /**
     * Filled from the launching intent's extra of the same name and left at 0 when that extra is
     * absent; being static and public, the value outlives this instance and can be read by other
     * classes.
     */
    public static int mFromStudentOrTeacher;
    /**
     * Parsed inbox reply, static and public so it can be read outside this activity; it keeps the
     * value from an earlier visit until a new successful reply replaces it.
     */
    public static StudentChat mChatInBox;
    public static StudentChat mChatOutbox;
    private TabLayout tabLayout;
    private ViewPager simpleViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_chat);
        // UNSPECIFIED lets the system choose the orientation instead of locking it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Must run before the tab and pager setup below, which dereferences tabLayout and
        // simpleViewPager.
        findViewByIds();
        // Uses findViewById, so it has to come after setContentView.
        mGetUsefulLinks();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails at once with an exception if no action bar was set, instead of a
        // later NullPointerException on the next lines.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getResources().getString(R.string.chat));
        // The built-in title is hidden because the text is shown in the toolbar's own TextView
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Sends the system back button through handleBackPress, so it behaves the same as the
        // toolbar Up arrow.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        try
        {
            mFromStudentOrTeacher = getIntent().getIntExtra("mFromStudentOrTeacher", 0);
        }
        catch (Exception e)
        {
            AndroidUtils.handleException(e);

        }

        // These values are sent with both chat requests; when missing they fall back to an empty
        // string and eid 0, which are still sent as they are.
        SharedPreferences preferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        final String Username = preferences.getString("Username", "");
        final String Password = preferences.getString("Password", "");
        final int eid = preferences.getInt("eid", 0);

        // Tab order matters: the first tab added has position 0 and the second position 1, and
        // onTabSelected passes that position straight to the pager as its page index.
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(getResources().getString(R.string.inbox)); // set the Text for the first Tab
        tabLayout.addTab(firstTab); // add  the tab at in the TabLayout
        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText(getResources().getString(R.string.outbox)); // set the Text for the second Tab
        tabLayout.addTab(secondTab); // add  the tab  in the TabLayout

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                simpleViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
        // A single non-cancelable dialog covers both requests; because every callback dismisses
        // it, it closes on the first reply, so the other list may still be loading after it is
        // gone.
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        pDialog.setCancelable(false);
        pDialog.show();
        // When offline, no request is made: the dialog is closed and the user gets a toast plus an
        // error dialog.
        if(AndroidUtils.isInternetConnected(TchChatActivity.this)) {
            try {


                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getTchChatInbox(Username, Password, eid).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit leaves the body null for a non-2xx HTTP status, which lands in
                        // the generic error toast below.
                        if (response.body() != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            // A status of 1 means success; any other value shows the server's err
                            // text as a toast.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                mChatInBox = new Gson().fromJson(response.body(), StudentChat.class);
                                // The adapter is built only after this reply, with the tab count
                                // (2 here); each successful callback builds another one and adds
                                // another page-change listener, so after both replies succeed the
                                // later adapter is shown and two listeners keep the tabs in step
                                // with the swipes.
                                TchChatPagerAdapter tabPagerAdapter = new TchChatPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                                simpleViewPager.setAdapter(tabPagerAdapter);
                                simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

                            } else {
                                Toast.makeText(TchChatActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e)
            {
                AndroidUtils.handleException(e);
            }
        }
        else
        {
            if(pDialog.isShowing())
            {
                pDialog.dismissWithAnimation();
            }
                Toast.makeText(TchChatActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(TchChatActivity.this);
        }

        // The outbox request is queued right after the inbox one rather than from its reply, so
        // the two can finish in either order.
        if(AndroidUtils.isInternetConnected(TchChatActivity.this))
         {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getTchChatOutBox(Username, Password, eid).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }

                            // Same success test as the inbox: status 1 is parsed into mChatOutbox,
                            // and anything else shows err.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                mChatOutbox = new Gson().fromJson(response.body(), StudentChat.class);
                                TchChatPagerAdapter tabPagerAdapter = new TchChatPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                                simpleViewPager.setAdapter(tabPagerAdapter);
                                simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

                            } else {
                                Toast.makeText(TchChatActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e)
            {
                AndroidUtils.handleException(e);
            }

        }else
        {
            if(pDialog.isShowing())
            {
                pDialog.dismissWithAnimation();
            }
            Toast.makeText(TchChatActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(TchChatActivity.this);
        }
    }
    /**
     * Requests links under the key tchCom and shows the floating button only when the reply has at
     * least one web link; on error it only logs, leaving the button's visibility as the layout set
     * it.
     */
    private void mGetUsefulLinks()
    {
        FloatingActionButton mFloatingActionButton=findViewById(R.id.mFloatingActionButton);
        AndroidUtils mObj=new AndroidUtils();
        mObj.mGetUseFulLinks(TchChatActivity.this, "tchCom", new UseFulLinksCallback()
        {
            @Override
            public void onSuccess(UseFulLinks useFulLinks)
            {
                if(useFulLinks!=null&&useFulLinks.getWebLinks()!=null&&!useFulLinks.getWebLinks().isEmpty())
                {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                    mFloatingActionButton.setOnClickListener(view -> mObj.showUsefulLinksDialog(TchChatActivity.this,useFulLinks));
                }
                else
                {
                    mFloatingActionButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String error)
            {
                Log.e("onError : ",error);
            }
        });
    }
    private void findViewByIds()
    {
        simpleViewPager = findViewById(R.id.simpleViewPager);
        tabLayout = findViewById(R.id.simpleTabLayout);
    }

    /**
     * The Up arrow closes the screen; the method returns true for every item, marking each one
     * handled even when it is not the home item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            handleBackPress();
        }
        return true;
    }

    /**
     * Shared exit path for the Up arrow and the system back button; it only finishes the activity.
     */
    private void handleBackPress()
    {
        finish();
    }

}
