/*
 * Shows a paged list of class broadcast messages for a student, teacher or admin, picked by the
 * integer extra "mFromStudentOrTeacher" (1, 2 or 3). onCreate reads credentials and ids from the
 * "LoginDetails" preferences, then calls getBookDataFromServer for page 1. That method shows a
 * progress dialog and sends one of three Retrofit requests. A successful reply is parsed with Gson
 * into ClassBroadcast and handed to setListOfBooks, which installs the RecyclerView adapter or
 * shows a no-data background. For teachers, getDataFromServer also loads class sections into the
 * static mClassSection, and both requests share the one dialog field; a separate useful-links
 * lookup controls a second floating button.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.ClassBroadCast.ClassBroadcast;
import com.db.nascorp.demo.StudentLogin.Entity.ClassBroadCast.ClassBroadcastMessage;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinks;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinksCallback;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForClassBroadcast;
import com.db.nascorp.demo.TeacherLogin.Activities.TchComposeClassBroadcastActivity;
import com.db.nascorp.demo.TeacherLogin.Entity.ClassBroadCast.TchClassBroadcast;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassBrodcastsActivity extends AppCompatActivity {

    /**
     * List of broadcast messages; a new adapter is attached to it on each successful load with a
     * non-empty list.
     */
    private RecyclerView                     RV_Classbroadcast;
    /**
     * Progress dialog created in getBookDataFromServer and dismissed by whichever callback
     * finishes; getDataFromServer also reads it, so it must already exist when that method runs.
     */
    private SweetAlertDialog                 dialog;
    private String                           mUsername, mPassword;
    /**
     * Last parsed reply; the same ClassBroadcast type is used for all three roles.
     */
    private ClassBroadcast                   mStudentClassBroadObj;
    /**
     * Compose button: shown only in mode 2 and hidden in mode 1.
     */
    private FloatingActionButton             floating_action_button;
    /**
     * Container whose background becomes the no-data drawable when a reply has no messages.
     */
    private FrameLayout                      ll_parent;
    /**
     * Student id sent in mode 1; 0 when it is in neither preferences file.
     */
    private int                              sid                   = 0;
    /**
     * Employee id sent in modes 2 and 3 and for the class-section request.
     */
    private int                              eid                   = 0;
    /**
     * Paging state from the last reply ("cursor" and "hn" in its data), passed to the adapter
     * together with the messages.
     */
    private int                              cursor1               = 1;
    private boolean                          mHasNext              = false;
    /**
     * Mode from the intent extra; the request branches handle 1, 2 and 3. With the default 0 no
     * request branch runs.
     */
    private int                              mFromWhere            = 0;
    /**
     * Static, so it outlives this instance and other classes can read it; it stays null until a
     * class-section request succeeds, and a later failure leaves the previous value in place.
     */
    public static TchClassBroadcast          mClassSection;

    /**
     * Views are looked up right after setContentView because every later step, including the
     * request methods, uses these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_brodcasts);

        findViewByIDs();
        Toolbar  toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.ClassBrodcasts));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // System back goes through handleBackPress, the same path as the toolbar up arrow, so both
        // just finish the activity.
        OnBackPressedCallback callback =
                new OnBackPressedCallback(true /* enabled by default */) {
                    @Override
                    public void handleOnBackPressed() {
                        // Handle the back button event
                        handleBackPress();
                    }
                };
        this.getOnBackPressedDispatcher().addCallback(this, callback);
        // Missing keys give "" for the credentials and 0 for the ids; those defaults are sent to
        // the server unchanged.
        SharedPreferences pref= getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = pref.getString("Username","");
        mPassword = pref.getString("Password","");
        sid       = pref.getInt("sid",0);
        eid       = pref.getInt("eid",0);
        String userType      =  pref.getString("UserType", "");

        // Only when the dashboard flag is 3 and LoginDetails holds no student id is the sid taken
        // from the admin-student dashboard preferences; eid is left as read above. For example,
        // flag 3 and sid 0 means the other file's sid is used.
        if (pref.getInt("AdminStudentDashboard", 0) ==3 && sid==0)
        {
            SharedPreferences sharedPreferences = getSharedPreferences("LoginDetailsForAdminStudentDashboard", Context.MODE_PRIVATE);
            sid       = sharedPreferences.getInt("sid",0);
        }
        //---FloatingButton---//
        if (userType.equalsIgnoreCase("Student")) {
            mGetUsefulLinks("stuClsBrd");
        }else  if (userType.equalsIgnoreCase("Teacher")) {
            mGetUsefulLinks("tchClsBrd");
        }
        try {
            Intent FromWhere = getIntent();
            mFromWhere = FromWhere.getIntExtra("mFromStudentOrTeacher", 0);
            // The circular title replaces the default title only in mode 1 and only for one
            // specific package name.
            if(mFromWhere==1)
            {
                if (getPackageName().equalsIgnoreCase("com.db.nascorp.sbfz")){
                  //Custom Name For Circular
                    tv_title.setText(getResources().getString(R.string.cbse_circulars));
                }
            }
            // Runs for every mode and creates the dialog that getDataFromServer later dismisses,
            // so this call must stay ahead of it.
            getBookDataFromServer(1);
            if (mFromWhere==2)
            {
                getDataFromServer();
                floating_action_button.show();
                // The compose screen is started and this activity is finished, so going back from
                // compose does not return to this list.
                floating_action_button.setOnClickListener(v -> {
                    startActivity(new Intent(ClassBrodcastsActivity.this, TchComposeClassBroadcastActivity.class));
                    finish();
                });
            }
        }catch (Exception e)
        {
            AndroidUtils.handleException(e);
        }

    }

    /**
     * Asks AndroidUtils for links under the given key. The button is shown and wired to the links
     * dialog only when the reply has a non-empty web link list, and hidden otherwise. An error is
     * only logged and leaves the button as it was.
     */
    private void mGetUsefulLinks(String mUserType) {
        FloatingActionButton mFloatingActionButton = findViewById(R.id.mFloatingActionButton);

        AndroidUtils mObj = new AndroidUtils();
        mObj.mGetUseFulLinks(this,mUserType, new UseFulLinksCallback() {
            @Override
            public void onSuccess(UseFulLinks response) {
                if (response != null && response.getWebLinks() != null && !response.getWebLinks().isEmpty()) {
                    //show FloatingActionButton
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                    mFloatingActionButton.setOnClickListener(v ->
                            mObj.showUsefulLinksDialog(ClassBrodcastsActivity.this,response));
                } else {
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(String error) {
                Log.e("onError : ",error);
            }
        });
    }

    private void findViewByIDs()
    {
        RV_Classbroadcast      =    findViewById(R.id.RV_Classbroadcast);
        floating_action_button =    (FloatingActionButton) findViewById(R.id.floating_action_button);
        ll_parent              =    findViewById(R.id.ll_parent);
    }
    /**
     * Shared by the back callback and the home menu item.
     */
    private void handleBackPress() {
        finish();
    }

    /**
     * Returns true for every item, so menu events are consumed here even though only the home item
     * acts.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id==android.R.id.home)
        {
            handleBackPress();
        }
        return true;
    }
    /**
     * Shows a non-cancelable progress dialog, then chooses the endpoint by mode: the student
     * endpoint with sid in mode 1, the employee endpoint with eid in mode 2, and the admin
     * endpoint with eid in mode 3. The page number is sent as a string, so 1 becomes "1". All
     * three callbacks treat the reply the same way.
     */
    private void getBookDataFromServer(int page_num) {

        dialog = new SweetAlertDialog(ClassBrodcastsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (mFromWhere==1)
        {
            // Students never compose broadcasts, so the compose button is hidden.
            floating_action_button.hide();
            // Without a connection no request is made; the dialog is closed and both a toast and
            // the shared error dialog are shown.
            if (AndroidUtils.isInternetConnected(ClassBrodcastsActivity.this)) {
                try {
                    Call<JsonObject> call = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getStudentClassBroadcast(mUsername, mPassword, sid, String.valueOf(page_num));
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                           try {
                               // A null body gets only the generic error toast, with no list
                               // change.
                               if (response.body() != null) {
                                       if (dialog.isShowing()) {
                                           dialog.dismissWithAnimation();
                                       }
                                       // Status 1 means success; any other status shows the
                                       // server's "err" text. If either key is missing, the
                                       // resulting exception is caught below and passed to
                                       // handleException.
                                       if (response.body().get("status").getAsInt()==1)
                                       {
                                           Gson gson = new Gson();
                                           mStudentClassBroadObj = gson.fromJson(response.body(), ClassBroadcast.class);
                                           // The paging values are stored before the list is built
                                           // so the adapter receives this reply's cursor and
                                           // has-next flag.
                                           cursor1     =   mStudentClassBroadObj.getData().getCursor();
                                           mHasNext  =   mStudentClassBroadObj.getData().isHn();
                                           setListOfBooks(mStudentClassBroadObj.getData().getMessages(),cursor1,mHasNext);
                                       }else
                                       {
                                           String message       =   response.body().get("err").getAsString();
                                           Toast.makeText(ClassBrodcastsActivity.this, message, Toast.LENGTH_SHORT).show();
                                       }                                       
                                   } else {
                                       if (dialog.isShowing()) {
                                           dialog.dismissWithAnimation();
                                       }
                                       Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                   }
                           } catch (Exception e) {
                               // Catches parse and missing-field errors so a malformed reply
                               // cannot escape the callback.
                               AndroidUtils.handleException(e);
                           }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            }else
            {
                if (dialog.isShowing())
                {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(ClassBrodcastsActivity.this);
            }

        }
        //Comes From Teacher
        else if (mFromWhere==2)
        {
            // The teacher branch mirrors the student one, but it keys the request on eid instead
            // of sid.
            if (AndroidUtils.isInternetConnected(ClassBrodcastsActivity.this)) {
                try {
                    Call<JsonObject> call = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getEmployeeClassBroadcast(mUsername, mPassword, eid, String.valueOf(page_num));
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                           try {
                               if (response.body() != null) {
                                       if (dialog.isShowing()) {
                                           dialog.dismissWithAnimation();
                                       }
                                       if (response.body().get("status").getAsInt()==1)
                                       {
                                           Gson gson = new Gson();
                                           mStudentClassBroadObj = gson.fromJson(response.body(), ClassBroadcast.class);
                                           cursor1     =   mStudentClassBroadObj.getData().getCursor();
                                           mHasNext  =   mStudentClassBroadObj.getData().isHn();
                                           setListOfBooks(mStudentClassBroadObj.getData().getMessages(),cursor1,mHasNext);
                                       }else
                                       {
                                           String message       =   response.body().get("err").getAsString();
                                           Toast.makeText(ClassBrodcastsActivity.this, message, Toast.LENGTH_SHORT).show();
                                       }
                                   } else {
                                   if (dialog.isShowing()) {
                                       dialog.dismissWithAnimation();
                                   }
                                   Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                               }                 
                           } catch (Exception e) {
                               AndroidUtils.handleException(e);
                           }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            }else
            {
                if (dialog.isShowing())
                {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(ClassBrodcastsActivity.this);
            }

        }
        //Comes From Admin
        else if (mFromWhere==3)
        {
            if (AndroidUtils.isInternetConnected(ClassBrodcastsActivity.this)) {
                try {
                    // The admin request also sends eid, not sid.
                    Call<JsonObject> call = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getAdminClassBroadcast(mUsername, mPassword, eid, String.valueOf(page_num));
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                           try {
                               if (response.body() != null) {
                                       if (dialog.isShowing()) {
                                           dialog.dismissWithAnimation();
                                       }
                                       if (response.body().get("status").getAsInt()==1)
                                       {
                                           Gson gson = new Gson();
                                           mStudentClassBroadObj = gson.fromJson(response.body(), ClassBroadcast.class);
                                           cursor1     =   mStudentClassBroadObj.getData().getCursor();
                                           mHasNext  =   mStudentClassBroadObj.getData().isHn();
                                           setListOfBooks(mStudentClassBroadObj.getData().getMessages(),cursor1,mHasNext);
                                       }else
                                       {
                                           String message       =   response.body().get("err").getAsString();
                                           Toast.makeText(ClassBrodcastsActivity.this, message, Toast.LENGTH_SHORT).show();
                                       }
                               } else {
                                   if (dialog.isShowing()) {
                                       dialog.dismissWithAnimation();
                                   }
                                   Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                               }
                           } catch (Exception e) {
                               AndroidUtils.handleException(e);
                           }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            }else
            {
                if (dialog.isShowing())
                {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(ClassBrodcastsActivity.this);
            }
        }
    }

    /**
     * Each call builds a new layout manager and adapter, so the shown list is replaced by the
     * given page, not appended to. A null or empty list only sets the no-data background and
     * leaves any earlier adapter attached. The mode is passed so the adapter can tell the role.
     */
    private void setListOfBooks(List<ClassBroadcastMessage> classBroadCastsMessages, int cursor, boolean hasNext)
    {
        try {
            if (classBroadCastsMessages !=null && !classBroadCastsMessages.isEmpty())
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(ClassBrodcastsActivity.this);
                RV_Classbroadcast.setLayoutManager(layoutManager);
                RV_Classbroadcast.setItemAnimator(new DefaultItemAnimator());
                AdapterForClassBroadcast adapter = new AdapterForClassBroadcast(ClassBrodcastsActivity.this,classBroadCastsMessages,cursor,hasNext,mFromWhere);
                RV_Classbroadcast.setAdapter(adapter);
            }else
            {
                ll_parent.setBackground(ContextCompat.getDrawable(this, R.drawable.no_data));
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }

    }
    /**
     * Reloads the credentials and eid from LoginDetails, overwriting the fields set in onCreate,
     * then requests the teacher's class sections. It is called only in mode 2, after
     * getBookDataFromServer.
     */
    private void getDataFromServer()
    {
        try {
            SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
             mUsername = pref.getString("Username", "");
             mPassword = pref.getString("Password", "");
              eid       = pref.getInt("eid", 0);
            // Same offline handling as the list requests: close the shared dialog, toast, and show
            // the error dialog.
            if (AndroidUtils.isInternetConnected(ClassBrodcastsActivity.this)) {
                try {
                    Call<JsonObject> call = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getEmployeeClassSection(mUsername, mPassword, eid);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            // Unlike the list callbacks there is no try block here, so a reply
                            // without "status" or "err" throws inside the callback.
                            if (response.body() != null) {
                                // Both the list reply and this reply may close the shared dialog;
                                // whichever arrives first dismisses it, and the isShowing check
                                // keeps the second from dismissing it again.
                                if (dialog.isShowing())
                                {
                                    dialog.dismissWithAnimation();
                                }
                                if (response.body().get("status").getAsInt()==1)
                                {
                                    Gson gson = new Gson();
                                    // Parsed into the static field that other classes can read;
                                    // only a status-1 reply replaces it.
                                    mClassSection = gson.fromJson(response.body(), TchClassBroadcast.class);
                                }else
                                {
                                    String message       =   response.body().get("err").getAsString();
                                    Toast.makeText(ClassBrodcastsActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            }else
            {
                if (dialog.isShowing())
                {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(ClassBrodcastsActivity.this);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }
}
