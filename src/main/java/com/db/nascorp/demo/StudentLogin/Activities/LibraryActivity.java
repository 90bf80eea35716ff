/*
 * Shows a library screen with two tabs, one for currently issued books and one for issue history,
 * for a logged-in student or teacher. onCreate reads saved login values, builds the toolbar and
 * both tabs, clears the two static models, and starts loading when the launching intent says who
 * the screen is for (1 student, 2 teacher). mGetDataFromServer then sends two asynchronous
 * Retrofit requests that share one progress dialog. Each successful reply stores its model in a
 * static field and attaches a new pager adapter. The search menu item forwards the same 1 or 2 to
 * the search screen.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Library.Libaray;
import com.db.nascorp.demo.StudentLogin.TabsAdapters.TabPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LibraryActivity extends AppCompatActivity {

    private ViewPager simpleViewPager;
    private TabLayout tabLayout;
    private FrameLayout fl_parent_main;
    /**
     * Sent as plain request parameters with every library call; they are empty strings when
     * nothing was saved at login.
     */
    private String mUsername, mPassword;
    /**
     * sid and pid identify the student for the student endpoints and are 0 when not saved.
     * mFromWhere stays 0 unless the intent supplies a value, and 0 means nothing is loaded.
     */
    private int sid, pid, mFromWhere = 0;
    /**
     * These are static so the tab fragments can read them without a reference to this activity.
     * They outlive the activity, so they are cleared each time the screen is created.
     */
    public static Libaray mLibaray, mLibraryOfHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        // Must run before the tab and request code below, which use tabLayout, simpleViewPager and
        // fl_parent_main.
        findViewByIds();

        //for action menu(search)
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first, or getSupportActionBar returns null and
        // requireNonNull throws a NullPointerException.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitleTV = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitleTV.setText(getResources().getString(R.string.library));
        // The default title is hidden because the custom TextView inside the toolbar already shows
        // the library title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Any key missing from the "LoginDetails" preferences falls back to an empty string or 0.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        String mType = sharedPreferences.getString("UserType", "");

        // The match ignores case, so "student" also works. Any other type, including an empty one,
        // skips the useful-links call.
        if (mType.equalsIgnoreCase("Student")) {
            // Passes the type code and the root frame layout to
            // AndroidUtils.mGetUseFulLinksForERP.
            mGetUseFulLinks("stuLib");
        } else if (mType.equalsIgnoreCase("Teacher")) {
            mGetUseFulLinks("tchLib");
        }

        // The callback is tied to this activity's lifecycle and routes the system back action
        // through handleBackPress, the same path the toolbar home button takes.
        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        handleBackPress();
                    }
                }
        );

        //whether opened for a student (1) or a teacher (2)
        try {
            // A missing extra gives 0. If reading the extra throws, the exception goes to the
            // shared handler and mFromWhere keeps its initial 0.
            mFromWhere = getIntent().getIntExtra("mFromStudentOrTeacher", 0);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }

        // Tabs are added in this order, so position 0 is current issued and position 1 is history.
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(getResources().getString(R.string.Current_Issued));
        tabLayout.addTab(firstTab); // Add First Tab

        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText(getResources().getString(R.string.history));
        tabLayout.addTab(secondTab); // Add Second Tab

        // Each tab's position is used directly as the ViewPager page index, so tab order and page
        // order must line up. Syncing in the other direction, from a swipe to the tab, is added
        // later by TabLayoutOnPageChangeListener after a successful reply.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Get the selected tab's position
                int position = tab.getPosition();
                // Based on the position, set the current item in the ViewPager
                simpleViewPager.setCurrentItem(position);
            }

            // Neither unselecting nor reselecting a tab needs any action.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Both static models are reset before any request, so data left from an earlier visit is
        // not shown. Only a successful reply sets them again.
        mLibaray = null;
        mLibraryOfHistory = null;
        // With 0 no request is made, and the pager never gets an adapter.
        if (mFromWhere != 0) {
            mGetDataFromServer(mFromWhere);
        }
    }

    /**
     * Wraps the AndroidUtils helper so onCreate only has to choose the "stuLib" or "tchLib" code.
     */
    private void mGetUseFulLinks(String userType) {
        new AndroidUtils().mGetUseFulLinksForERP(LibraryActivity.this, userType, fl_parent_main);
    }

    /**
     * One progress dialog serves both requests. Whichever callback or error branch runs first
     * dismisses it, and every later dismissal is guarded by isShowing. The two requests are
     * enqueued one after the other without waiting, so their replies can arrive in either order.
     */
    private void mGetDataFromServer(final int mFromWhere) {
        try {
            //customise progressbar
            SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
            // Not cancelable, so the user cannot close it while waiting. Only the callbacks and
            // the error branches below close it.
            pDialog.setCancelable(false);
            pDialog.show();
            // Value 1 selects the student endpoints, which take sid and pid. Value 2 selects the
            // teacher endpoints, which take eid.
            if (mFromWhere == 1) {

                // If either id is 0, both are reloaded from the admin student dashboard
                // preferences. For example, sid 15 with pid 0 becomes that file's sid and pid, or
                // 0 and 0 if it holds neither.
                if (sid == 0 || pid == 0) {
                    SharedPreferences preferences = getSharedPreferences("LoginDetailsForAdminStudentDashboard", MODE_PRIVATE);
                    sid = preferences.getInt("sid", 0);
                    pid = preferences.getInt("pid", 0);
                }

                /* 1st api start to get library issued data for student*/
                if (AndroidUtils.isInternetConnected(LibraryActivity.this)) {
                    try {
                        // enqueue runs the request off the main thread, and Retrofit on Android
                        // delivers onResponse and onFailure on the main thread, so the callbacks
                        // can touch views.
                        ApiInterface retrofit = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                        Call<JsonObject> call = retrofit.getLibraryCurrentlyIssued(mUsername, mPassword, sid, pid);
                        call.enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                                // A null body (for example on an HTTP error status) closes the
                                // dialog and shows a generic message.
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();//cancel process bar
                                }
                                // A null body, for example on an HTTP error status, skips to the
                                // generic "something went wrong" toast.
                                if (response.body() != null) {
                                    // The "status" field is read as an int, and only 1 counts as
                                    // success. For example, status 0 shows the body's "err" text
                                    // as a toast.
                                    if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                        //set data to student Model
                                        mLibaray = new Gson().fromJson(response.body(), Libaray.class);
                                        /*******creating viewpager ****************/
                                        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                                        simpleViewPager.setAdapter(adapter);
                                        // Moves the tab indicator when the user swipes between
                                        // pages.
                                        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                                    } else {
                                        Toast.makeText(LibraryActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(LibraryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Runs on network errors or when the reply cannot be read. The user
                            // only sees the generic toast.
                            @Override
                            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();//cancel process bar
                                }
                                Toast.makeText(LibraryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        // Covers exceptions thrown while building or enqueuing the call, so the
                        // dialog does not stay on screen.
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        AndroidUtils.handleException(e);
                    }
                } else {
                    //remove progress bar
                    if (pDialog.isShowing()) {
                        pDialog.dismissWithAnimation();
                    }
                    Toast.makeText(LibraryActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(this);
                }
                //endof 1st api for library of student


                /**--------------2nd api start for student library history -------------------------------*/
                if (AndroidUtils.isInternetConnected(LibraryActivity.this)) {
                    //getting student id and parent id from admin material
                    if (sid == 0 || pid == 0) {
                        // Repeats the id fallback already applied before the first request, so it
                        // reads the same stored values.
                        SharedPreferences preferences = getSharedPreferences("LoginDetailsForAdminStudentDashboard", MODE_PRIVATE);
                        sid = preferences.getInt("sid", 0);
                        pid = preferences.getInt("pid", 0);
                    }
                    try {
                        ApiInterface retrofit = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                        // Same credentials and ids as the current-issued call, but a different
                        // endpoint.
                        Call<JsonObject> call = retrofit.getLibraryHistory(mUsername, mPassword, sid, pid);
                        call.enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                                // A null body closes the dialog and shows a generic message, the
                                // same as in the current-issued call.
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();//cancel process bar
                                }
                                if (response.body() != null) {
                                    if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                        //set data to student Model
                                        mLibraryOfHistory = new Gson().fromJson(response.body(), Libaray.class);
                                        /*******creating viewpager ****************/
                                        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                                        simpleViewPager.setAdapter(adapter);
                                        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                                    } else {
                                        Toast.makeText(LibraryActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(LibraryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();//cancel process bar
                                }
                                Toast.makeText(LibraryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        AndroidUtils.handleException(e);
                    }
                } else {
                    //remove progress bar
                    if (pDialog.isShowing()) {
                        pDialog.dismissWithAnimation();
                    }
                    Toast.makeText(LibraryActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(this);
                }
                /**-----------------endof 2nd api for library history of student --------------------------*/
            } else if (mFromWhere == 2) {
                // The teacher path reloads the credentials from "LoginDetails" and reads eid,
                // which is 0 when missing.
                SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                mUsername = sharedPreferences.getString("Username", "");
                mPassword = sharedPreferences.getString("Password", "");
                int eid = sharedPreferences.getInt("eid", 0);
                /*1st api for teacher library*/

                if (AndroidUtils.isInternetConnected(LibraryActivity.this)) {
                    try {
                        ApiInterface retrofit = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                        // These calls are typed as Call<Libaray>, so Retrofit's converter builds
                        // the model directly instead of going through JsonObject and Gson as the
                        // student calls do.
                        Call<Libaray> call = retrofit.getTeacherLibraryCurrentlyIssued(mUsername, mPassword, eid);
                        call.enqueue(new Callback<Libaray>() {
                            @Override
                            public void onResponse(@NonNull Call<Libaray> call, @NonNull Response<Libaray> response) {
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();//cancel process bar
                                }
                                if (response.body() != null) {
                                    // Here status is compared as the string "1", ignoring case.
                                    // With any other status the dialog is closed and nothing else
                                    // happens.
                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {

                                        //set data to library Model
                                        mLibaray = response.body();
                                        /*******creating viewpager ****************/
                                        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                                        simpleViewPager.setAdapter(adapter);
                                        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                                    }
                                } else {
                                    Toast.makeText(LibraryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<Libaray> call, @NonNull Throwable t) {
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();//cancel process bar
                                }
                                Toast.makeText(LibraryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        AndroidUtils.handleException(e);
                    }
                } else {
                    //remove progress bar
                    if (pDialog.isShowing()) {
                        pDialog.dismissWithAnimation();
                    }
                    Toast.makeText(LibraryActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(this);
                }
                /*endof 1st api for teacher library*/

                /*2nd api for teacher library history*/
                if (AndroidUtils.isInternetConnected(LibraryActivity.this)) {
                    try {
                        ApiInterface retrofit = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                        // Teacher history request, also keyed by eid and sent without waiting for
                        // the first reply.
                        Call<Libaray> call = retrofit.getTeacherLibraryHistory(mUsername, mPassword, eid);
                        call.enqueue(new Callback<Libaray>() {
                            @Override
                            public void onResponse(@NonNull Call<Libaray> call, @NonNull Response<Libaray> response) {
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();//cancel process bar
                                }
                                if (response.body() != null) {
                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                        //set data to library Model
                                        mLibraryOfHistory = response.body();
                                        /*******creating viewpager ****************/
                                        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                                        simpleViewPager.setAdapter(adapter);
                                        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                                    }
                                } else {
                                    Toast.makeText(LibraryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<Libaray> call, @NonNull Throwable t) {
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();//cancel process bar
                                }
                                Toast.makeText(LibraryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        AndroidUtils.handleException(e);
                    }
                } else {
                    //remove progress bar
                    if (pDialog.isShowing()) {
                        pDialog.dismissWithAnimation();
                    }
                    Toast.makeText(LibraryActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(this);
                }
                /*endof 2nd api for teacher library history*/


            }

        } catch (Exception e) {
            // Catches anything thrown outside the inner try blocks, such as while building the
            // dialog or reading preferences.
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Looks up the views the rest of the class depends on. It must run after setContentView,
     * because the ids belong to activity_library.
     */
    private void findViewByIds() {
        simpleViewPager = findViewById(R.id.simpleViewPager);// initiate a ViewPager
        tabLayout = findViewById(R.id.simpleTabLayout);
        fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    // This method is called to create the options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; adding menu items to the action bar if available
        try {
            // If inflation throws, the exception is handled and true is still returned, so an
            // empty menu is shown.
            getMenuInflater().inflate(R.menu.library_search, menu);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
        return true;
    }

    /**
     * Both the toolbar home button and the search item return true, so every click counts as
     * handled. Search opens SearchInLibraryActivity with the same 1 or 2 flag this screen
     * received, and with 0 it opens nothing.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // When you click the search icon, you go to the SearchInLibraryActivity
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        } else if (item.getItemId() == R.id.librarySearch) {
            if (mFromWhere == 1) {
                Intent intent = new Intent(LibraryActivity.this, SearchInLibraryActivity.class);
                intent.putExtra("mFromStudentOrTeacher", 1);
                startActivity(intent);
            } else if (mFromWhere == 2) {
                Intent intent = new Intent(LibraryActivity.this, SearchInLibraryActivity.class);
                intent.putExtra("mFromStudentOrTeacher", 2);
                startActivity(intent);
            }
        }
        return true;
    }

    /**
     * Shared by the system back callback and the toolbar home button, so both simply close this
     * screen.
     */
    private void handleBackPress() {
        finish();
    }
}
