/*
 * Runs the main screen after login: it fills the header, drawer and profile card from the
 * LoginDetails passed in the Intent and from saved preferences, copies the lookup lists from that
 * object into the static Globalized lists, and builds the icon grid. Several Retrofit calls run on
 * start and hand their results back through shared fields (mAllSchools, mLoginDetails, the shared
 * progress dialog). Push-notification extras on the launching Intent open approval dialogs whose
 * buttons post approve or reject codes to the server. A TextToSpeech engine reads unread
 * notifications aloud when the per-user reader row in the local database is UNMUTE. Extra accounts
 * are kept in local database rows, and refresh relaunches this activity with fresh login data.
 * findViewByIds must run before any method that touches a view, and the speech engine is started
 * first because it initialises asynchronously.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.MyDatabase.Entity.NotificationDetails;
import com.db.nascorp.demo.MyDatabase.Entity.NotificationVoice;
import com.db.nascorp.demo.MyDatabase.Entity.UserDetails;
import com.db.nascorp.demo.MyDatabase.MyDataSource;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Activities.GoogleMap.GoogleMapsActivity;
import com.db.nascorp.demo.StudentLogin.Entity.AboutSchool.AboutSchool;
import com.db.nascorp.demo.StudentLogin.Entity.AllSchool;
import com.db.nascorp.demo.StudentLogin.Entity.AllSchools;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.Banners;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.DesktopIcon;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.Ribbons;
import com.db.nascorp.demo.StudentLogin.Entity.Notification.AllNotification;
import com.db.nascorp.demo.StudentLogin.Entity.Notification.AllNotificationData;
import com.db.nascorp.demo.StudentLogin.Entity.Notification.CounterNotification;
import com.db.nascorp.demo.StudentLogin.Entity.NotificationModel;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForDashboard;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForMultipleAccount;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForNotification;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForNotifications;
import com.db.nascorp.demo.Utils.BackgroundService;
import com.db.nascorp.demo.Utils.Globalized;
import com.db.nascorp.demo.Utils.MySharedPefrences;
import com.db.nascorp.demo.Utils.NotificationMessageHelper;
import com.db.nascorp.demo.Utils.NotificationPermissionHelper;
import com.db.nascorp.demo.Utils.Utility;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaredrummler.android.device.DeviceName;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hub activity for a logged-in user. mRefreshApp and the add-account flow bring control back to
 * it, and mRefreshApp starts a new instance of it.
 */
public class DashboardActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private DrawerLayout mDrawerLayout;
    private NavigationView navigationView;
    private CircularImageView iv_for_navigation_drawer,iv_CircularImageViewDashboard;
    private TextView tv_name,tv_school_name,tv_Details,tv_ProfileName,tv_class,tv_riban,tv_notification_count,tv_schoolName_Dashboard;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private LinearLayout ll_trackDriverLocation,ll_old_design,ll_new_design;
    private RecyclerView rv_forDashboardIcons,mRecyclerViewForNotificationStyle;
    /**
     * Login payload for the current account, read from the "LoginDetails" Intent extra in onCreate
     * and replaced by mRefreshApp on success. It stays null when the extra is missing, and then
     * the profile, icon and menu setup in onCreate is skipped. The notification counter and
     * banners read it later.
     */
    private LoginDetails mLoginDetails;
    /**
     * Maps each spinner label ("name town") to its school. It is rebuilt each time the add-account
     * sheet opens, so two schools with the same name and town keep only the later entry.
     */
    private final HashMap<String, AllSchool> mHashMapForSchools=new HashMap<>();
    /**
     * School list filled by the responses of both mGetSchoolFromServer and getAllSchools,
     * whichever arrives last. While it is still null, the add-account button closes the account
     * list without opening the login sheet.
     */
    private AllSchools mAllSchools;
    /**
     * School chosen for a new account. It is set either by the single-school shortcut or by the
     * spinner. btn_login reads its URL and mSaveLoginDetailsInLocalDB copies its logo, URL, name
     * and town.
     */
    private AllSchool mAllSchoolObj;
    /**
     * Progress dialog shared by the about-school and approve/reject calls. Each call overwrites
     * it, so a callback dismisses whichever dialog was created most recently.
     */
    private SweetAlertDialog dialog;
    private boolean  doubleBackToExitPressedOnce= false;
    /**
     * username/password hold what was typed into the add-account sheet and are read by
     * mLoginWithAnotherUser and mSaveLoginDetailsInLocalDB. mUsername/mPassword are the stored
     * credentials of the active account, and token is the saved push token sent with notification
     * calls.
     */
    private String username="",password="",token="",mUsername="",mPassword="",mForBannerRebbne;
    /**
     * Active user id read from preferences in onCreate, defaulting to 0. It keys the
     * notification-reader row in the local database.
     */
    private int uid;
    private ImageView iv_Notification,iv_Youtube,iv_Facebook,iv_Instagram,iv_LinkedIn,iv_Twitter,iv_Notification_sound;
    /**
     * Spinner labels for the add-account sheet. Slot 0 holds the "-- select --" placeholder, so
     * school i sits at index i+1.
     */
    private String[] mSchoolArr=null;
    private TextView tv_AcademicYear;
    /**
     * Static flag that is true between onStart and onStop and is cleared again in onDestroy. Other
     * classes can read it to tell whether the dashboard is in the foreground.
     */
    public static boolean mIsActivityActive = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextToSpeech textToSpeech;
    /**
     * Set only after the engine reports SUCCESS and accepts English. Until then startTextToSpeech
     * speaks nothing.
     */
    private boolean isTextToSpeechInitialized = false;
    /**
     * Chooses between the two dashboard containers in mNewDesignCreate. Nothing in this class
     * assigns it, so the old-design container is the one shown.
     */
    private boolean isNewDesign=false;
    /**
     * Request code that matches the POST_NOTIFICATIONS request to its result in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_NOTIFICATION_PERMISSION = 1;


    /**
     * Builds the whole screen in a fixed order. It starts the speech engine, binds views, picks
     * the layout variant and fetches the school list, then sets up the toolbar and drawer. After
     * that it reads stored credentials, ensures a reader row exists, handles notification-launch
     * extras, fetches schools and unread notifications, and fills the profile from LoginDetails.
     * Finally it shows banners and ribbons, wires the drawer menu and the buttons, and requests
     * notification permission.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Keeps BackgroundService running as a foreground service. On newer platform versions a
        // service started this way must promote itself to the foreground shortly after it starts.
        ContextCompat.startForegroundService(this, new Intent(this, BackgroundService.class));

        // Engine setup is asynchronous, so it starts first to give it time to be ready before
        // mOpenNotificationReader may need it.
        mInitializeTextToSpeech();
        // All later steps dereference view fields, so binding must happen before any of them.
        findViewByIds();
        mNewDesignCreate();
        // When the server lists exactly one school, this stores its short name and phone in
        // preferences. The header below reads those values, but the response may not have arrived
        // yet, so the header can show values saved on an earlier run.
        mGetSchoolFromServer();

        setSupportActionBar(toolbar);
        // Links the hamburger icon to the drawer. syncState makes the icon match the drawer's
        // current open or closed state.
        mActionBarDrawerToggle=new ActionBarDrawerToggle(this,mDrawerLayout, R.string.Open, R.string.Close);
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        mActionBarDrawerToggle.syncState();
        // requireNonNull is satisfied because setSupportActionBar above has just installed the
        // toolbar as the action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tv_toolbar = toolbar.findViewById(R.id.toolbar_title);
        CircularImageView iv_CircularImageViewMultipleAccount=toolbar.findViewById(R.id.iv_CircularImageViewMultipleAccount);
        tv_toolbar.setText(getResources().getString(R.string.dashboard));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Credentials and uid of the active account. Missing keys give empty strings and uid 0,
        // and those values then go to the server and database calls unchanged.
        SharedPreferences mShared=getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername=mShared.getString("Username", "");
        mPassword=mShared.getString("Password", "");
        uid=mShared.getInt("uid", 0);

        SharedPreferences mSharedForToken=getSharedPreferences("LoginDetails_FMC_Token", MODE_PRIVATE);
        token=mSharedForToken.getString("FCM_Token", "");

        // A pull shows the spinner, waits one second, then enqueues mRefreshApp and hides the
        // spinner at once. The spinner does not wait for the server reply; a successful reply
        // later relaunches the activity.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                mRefreshApp();
                mSwipeRefreshLayout.setRefreshing(false);
            }, 1000);
        });

        // Guarantees one notification-reader row for this uid, defaulting to UNMUTE. With that row
        // in place, the toggle and the auto-reader find a state. For example, the first launch for
        // uid 42 inserts {uid 42, UNMUTE} with the same timestamp as both created and updated
        // time.
        try{
            MyDataSource source=new MyDataSource(this);
            source.open();
            List<NotificationVoice> mListNotificationVoice=source.getNotificationVoiceByUid(uid);
            if(mListNotificationVoice.isEmpty()){
                String mDate= DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date());
                NotificationVoice notificationVoice=new NotificationVoice();
                notificationVoice.setUid(uid);
                notificationVoice.setIs_mute("UNMUTE");
                notificationVoice.setUpdated_on(mDate);
                notificationVoice.setCreated_on(mDate);

                // The insert is treated as successful only when it returns 1; any other value is
                // just logged.
                if (source.insertNotificationVoiceData(notificationVoice) == 1) {
                    Log.e("INSERT NOTIFICATION READER : ","Notification Voice data saved (First Time) !");
                }else {
                    Log.e("INSERT NOTIFICATION READER : ","Notification Voice data not saved (First Time) !");
                }
            }
            source.close();
        }catch (Exception e){
            AndroidUtils.handleException(e);
        }

        // Header school label. Any failure hides both school TextViews so that no stale text
        // shows.
        try{
            SharedPreferences mSharedForUrl = getSharedPreferences("LoginDetails_BaseUrl", MODE_PRIVATE);
            String mSchoolName = mSharedForUrl.getString("SchoolName", "");
            String mTown = mSharedForUrl.getString("Town","");
            String mShortName=mSharedForUrl.getString("ShortName", "");
            String mPhone=mSharedForUrl.getString("Phone","");


            String mPackages_Name=getPackageName();

            // Two specific package builds show "short name / phone" from the values cached by
            // mGetSchoolFromServer, for example "ABC / 0123". All other builds show "name town",
            // or hide the label when no school name is stored.
            if(mPackages_Name.equalsIgnoreCase("com.db.nascorp.vsisr") ||
                    mPackages_Name.equalsIgnoreCase("com.db.nascorp.gkk")){

                tv_school_name.setText(mShortName+" / "+mPhone);
                tv_schoolName_Dashboard.setText(mShortName+" / "+mPhone);
            }else {
                if (!mSchoolName.equalsIgnoreCase("")) {
                    tv_school_name.setText(mSchoolName + " " + mTown);
                    tv_schoolName_Dashboard.setText(mSchoolName + " " + mTown);
                } else {
                    tv_school_name.setVisibility(View.GONE);
                    tv_schoolName_Dashboard.setVisibility(View.GONE);
                }
            }
        } catch (Exception e){
            AndroidUtils.handleException(e);
            tv_school_name.setVisibility(View.GONE);
            tv_schoolName_Dashboard.setVisibility(View.GONE);
        }

        // Handles launches from a push notification. The "FromNotification" extra chooses the
        // dialog, and "type" further splits the concession/waiver case. Each case checks null
        // separately, so several branches can be tested against the same value.
        try{
            String mForFCM_Notification=getIntent().getStringExtra("FromNotification");
            String type=getIntent().getStringExtra("type");

            if(mForFCM_Notification!=null){
                // "yes" means a plain title and message popup built from two string extras.
                if(mForFCM_Notification.equalsIgnoreCase("yes")){
                    openDialogFromNotification(getIntent().getStringExtra("NotificationTitle"), getIntent().getStringExtra("NotificationMessage"));
                }
            }

            if(mForFCM_Notification!=null){
                // A profile-photo change request. The JSON in "MsgObj" is used when present;
                // otherwise the same fields are read as flat string extras. In that case the id
                // arrives as text and is parsed to an Integer, and a missing id throws into the
                // enclosing catch.
                if(mForFCM_Notification.equalsIgnoreCase("ProChangeRequest")){
                    String mMsgObj=getIntent().getStringExtra("MsgObj");
                    if(mMsgObj!=null){
                        try{
                            JSONObject  mJsonObject=new JSONObject(mMsgObj);
                            String  newImgUrl=mJsonObject.getString("newImg");
                            String  oldImgUrl=mJsonObject.getString("oldImg");
                            String  stuName=mJsonObject.getString("stuName");
                            String  enrollmentNo=mJsonObject.getString("enrollmentNo");
                            mOpenDialogFromNotification(mJsonObject.getInt("id"),oldImgUrl,newImgUrl,enrollmentNo,stuName);
                        }catch (Exception e){
                            AndroidUtils.handleException(e);
                        }
                    }else {

                        String  stuName=getIntent().getStringExtra("stuName");
                        String  old_imgUrl=getIntent().getStringExtra("imgUrl_old");
                        String  new_imgUrl=getIntent().getStringExtra("imgUrl_new");
                        String  enrollmentNo=getIntent().getStringExtra("enrollmentNo");
                        mOpenDialogFromNotification(Integer.valueOf(Objects.requireNonNull(getIntent().getStringExtra("id"))),old_imgUrl,new_imgUrl,enrollmentNo,stuName);
                    }
                }
            }

            if(mForFCM_Notification!=null){
                // A fee approval request. conReq opens a concession dialog, wvrReq a waiver dialog
                // and fineReq a fine-waiver dialog. cls_sec is built as "cls - sec", for example
                // "5 - A". A waiver label is built as "component (period) ", for example "Tuition
                // (Q1) ".
                if(mForFCM_Notification.equalsIgnoreCase("ConcessionWaiverNotification")){
                    String  mMsgObj=getIntent().getStringExtra("MsgObj");
                    String  mMsgBody=getIntent().getStringExtra("NotificationMessage");

                    if(mMsgObj!=null){
                        JSONObject  mJsonObject=new JSONObject(mMsgObj);
                        Integer  id=mJsonObject.getInt("id");
                        String  stuName=mJsonObject.getString("stuName");
                        String  enrollmentNo=mJsonObject.getString("enrollmentNo");
                        String  cls_sec=mJsonObject.getString("cls")+" - "+mJsonObject.getString("sec");

                        if(type!=null && type.equalsIgnoreCase("conReq")){
                            String  conType=mJsonObject.getString("conType");
                            mConcessionNotification(String.valueOf(id),stuName,enrollmentNo,conType,cls_sec);
                        } else if(type!=null && type.equalsIgnoreCase("wvrReq")){
                            String  component=mJsonObject.getString("component");
                            String  period=mJsonObject.getString("period");
                            mWaiverNotification(id,stuName,enrollmentNo,component+" ("+period+") ",cls_sec);
                        } else if(type!=null && type.equalsIgnoreCase("fineReq")){
                            // For fine waivers the class-section text goes into the compName slot,
                            // and the notification body becomes the detail line.
                            mFineWaiverNotification(id,stuName,enrollmentNo,cls_sec,mMsgBody);
                        }
                    }else {
                        String  stuName=getIntent().getStringExtra("stuName");
                        String  cls_sec=getIntent().getStringExtra("cls")+" - "+getIntent().getStringExtra("sec");
                        String  conType=getIntent().getStringExtra("conType");
                        String  enrollmentNo=getIntent().getStringExtra("enrollmentNo");
                        Integer  id= Integer.valueOf(Objects.requireNonNull(getIntent().getStringExtra("id")));
                        String  component=getIntent().getStringExtra("component");
                        String  period=getIntent().getStringExtra("period");
                        component = component + " (" + period + ") ";

                        if(type!=null && type.equalsIgnoreCase("conReq")){
                            mConcessionNotification(String.valueOf(id),stuName,enrollmentNo,conType,cls_sec);
                        } else if(type!=null && type.equalsIgnoreCase("wvrReq")){
                            mWaiverNotification(id,stuName,enrollmentNo,component,cls_sec);
                        } else if(type!=null && type.equalsIgnoreCase("fineReq")){
                            mFineWaiverNotification(id,stuName,enrollmentNo,cls_sec,mMsgBody);
                        }
                    }
                }
            }

            // Both calls are asynchronous. getAllSchools shows a blocking progress dialog until
            // its reply, and getNotificationFromServer later fills the bell badge and may start
            // the reader.
            getAllSchools();
            getNotificationFromServer();

            Intent mI=getIntent();
            // LoginDetails arrives serialized in the launching Intent, both from the login screen
            // and from mRefreshApp's relaunch.
            mLoginDetails=(LoginDetails) mI.getSerializableExtra("LoginDetails");

            if(mLoginDetails!=null){
                // Status "1" marks a successful login payload; any other status skips all profile
                // setup.
                if(mLoginDetails.getStatus().equalsIgnoreCase("1")){

                    if(mLoginDetails.getData()!=null && mLoginDetails.getData().getUser()!=null && mLoginDetails.getData().getUser().getProfile()!=null){

                        // The update check runs only when the server sends a version. For example,
                        // installed code 41 against server "42" shows the update dialog. A value
                        // that is not numeric makes parseLong throw into the outer catch.
                        if(mLoginDetails.getData().getAndVer()!=null){
                            mCheckUpdateAvailable(MySharedPefrences.getAppVersionCode(DashboardActivity.this),Long.parseLong(mLoginDetails.getData().getAndVer()));
                        }


                        // One photo URL is loaded into three avatars. Tapping the dashboard avatar
                        // opens an enlarged copy in a dialog.
                        if(mLoginDetails.getData().getUser().getProfile().getImg()!=null && !mLoginDetails.getData().getUser().getProfile().getImg().equalsIgnoreCase("")){

                            Picasso.with(this).load(mLoginDetails.getData().getUser().getProfile().getImg()).into(iv_CircularImageViewDashboard);
                            Picasso.with(this).load(mLoginDetails.getData().getUser().getProfile().getImg()).into(iv_for_navigation_drawer);
                            Picasso.with(this).load(mLoginDetails.getData().getUser().getProfile().getImg()).into(iv_CircularImageViewMultipleAccount);

                            iv_CircularImageViewDashboard.setOnClickListener(v -> {

                                try{
                                    Dialog mProfileDp=new Dialog(DashboardActivity.this);
                                    mProfileDp.setContentView(R.layout.layout_show_profile_pic);
                                    ImageView iv_show_dp=mProfileDp.findViewById(R.id.iv_show_dp);
                                    Picasso.with(DashboardActivity.this).load(mLoginDetails.getData().getUser().getProfile().getImg()).into(iv_show_dp);
                                    mProfileDp.show();
                                }catch (Exception e){
                                    AndroidUtils.handleException(e);
                                }
                            });
                        }

                        // A non-empty name means a person profile. Otherwise the profile is shown
                        // by registration number with seating and owner fields.
                        if(mLoginDetails.getData().getUser().getProfile().getName()!=null && !mLoginDetails.getData().getUser().getProfile().getName().equalsIgnoreCase("")){
                            tv_ProfileName.setText(mLoginDetails.getData().getUser().getProfile().getName());
                            tv_name.setText(mLoginDetails.getData().getUser().getProfile().getName());

                            if(mLoginDetails.getData()!=null && mLoginDetails.getData().getSession()!=null && mLoginDetails.getData().getSession().getName()!=null) {
                                tv_AcademicYear.setText("Academic Year : "+ mLoginDetails.getData().getSession().getName());
                            }

                            if(mLoginDetails.getData().getUser().getProfile().getEmail()!=null && !mLoginDetails.getData().getUser().getProfile().getEmail().equalsIgnoreCase("")) {
                                tv_Details.setText(mLoginDetails.getData().getUser().getProfile().getEmail());
                            }else {
                                tv_Details.setText(getResources().getString(R.string.na));
                            }

                            // An empty class name means an employee profile, so the designation is
                            // shown instead of "class - section".
                            if(mLoginDetails.getData().getUser().getProfile().getClassName()!=null && !mLoginDetails.getData().getUser().getProfile().getClassName().equalsIgnoreCase("")){
                                tv_class.setText(mLoginDetails.getData().getUser().getProfile().getClassName()+" - "+ mLoginDetails.getData().getUser().getProfile().getSection());
                            }else {
                                tv_class.setText("Designation : "+mLoginDetails.getData().getUser().getProfile().getDesignation());
                            }

                        }else {
                            tv_ProfileName.setText(mLoginDetails.getData().getUser().getProfile().getRegistration_no());
                            tv_name.setText(mLoginDetails.getData().getUser().getProfile().getRegistration_no());
                            tv_AcademicYear.setText("Seating : "+mLoginDetails.getData().getUser().getProfile().getSeating());
                            tv_Details.setText("Seating : "+mLoginDetails.getData().getUser().getProfile().getSeating());
                            tv_class.setText("Owner : "+mLoginDetails.getData().getUser().getProfile().getOwner_name());
                        }

                        // Icons and all Globalized lists are set up only when the icon list is
                        // non-empty; otherwise a data-not-found toast appears and the globals keep
                        // their earlier contents.
                        if(mLoginDetails.getData().getdIcons()!=null && !mLoginDetails.getData().getdIcons().isEmpty()) {

                            try{
                                if(mLoginDetails.getData().getUser().getType()!=null && !mLoginDetails.getData().getUser().getType().equalsIgnoreCase("")){
                                    String mString_user_type=mLoginDetails.getData().getUser().getType();
                                    setDashboardIcons(mLoginDetails.getData().getdIcons(), mString_user_type,null);
                                }

                                if(mLoginDetails.getData().getdIcons()!=null && !mLoginDetails.getData().getdIcons().isEmpty()){
                                    // Globalized lists are static and shared with other screens.
                                    // Each one is cleared and refilled only when the new data is
                                    // non-empty, so a missing or empty list leaves the previous
                                    // values in place. Attendance statuses are replaced whenever
                                    // they are non-null, even when empty.
                                    Globalized.mGlobalListOfDashboard.clear();
                                    Globalized.mGlobalListOfDashboard.addAll(mLoginDetails.getData().getdIcons());
                                }

                                if(mLoginDetails.getData().getComTeachers()!=null && !mLoginDetails.getData().getComTeachers().isEmpty()){
                                    Globalized.mGlobalListOfTeachers.clear();
                                    Globalized.mGlobalListOfTeachers.addAll(mLoginDetails.getData().getComTeachers());
                                }

                                if(mLoginDetails.getData().getDepartments()!=null && !mLoginDetails.getData().getDepartments().isEmpty()){
                                    Globalized.mGlobalListOfDetp.clear();
                                    Globalized.mGlobalListOfDetp.addAll(mLoginDetails.getData().getDepartments());
                                }

                                if(mLoginDetails.getData().getAttendanceStatuses()!=null){
                                    Globalized.mGlobalListOfAttendanceStatus.clear();
                                    Globalized.mGlobalListOfAttendanceStatus.addAll(mLoginDetails.getData().getAttendanceStatuses());
                                }

                                if(mLoginDetails.getData().getUser().getAssignment()!=null){

                                    if(mLoginDetails.getData().getUser().getAssignment().getClasses()!=null && !mLoginDetails.getData().getUser().getAssignment().getClasses().isEmpty()){
                                        Globalized.mGlobalListOfClass.clear();
                                        Globalized.mGlobalListOfClass.addAll(mLoginDetails.getData().getUser().getAssignment().getClasses());
                                    }

                                    if(mLoginDetails.getData().getUser().getAssignment().getSections()!=null && !mLoginDetails.getData().getUser().getAssignment().getSections().isEmpty()){
                                        Globalized.mGlobalListOfSection.clear();
                                        Globalized.mGlobalListOfSection.addAll(mLoginDetails.getData().getUser().getAssignment().getSections());
                                    }

                                    if(mLoginDetails.getData().getUser().getAssignment().getSubjects()!=null && !mLoginDetails.getData().getUser().getAssignment().getSubjects().isEmpty()){
                                        Globalized.mGlobalListOfSubject.clear();
                                        Globalized.mGlobalListOfSubject.addAll(mLoginDetails.getData().getUser().getAssignment().getSubjects());
                                    }

                                    if(mLoginDetails.getData().getUser().getAssignment().getTypes()!=null && !mLoginDetails.getData().getUser().getAssignment().getTypes().isEmpty()){
                                        Globalized.mGlobalListOfType.clear();
                                        Globalized.mGlobalListOfType.addAll(mLoginDetails.getData().getUser().getAssignment().getTypes());
                                    }
                                }

                                if(mLoginDetails.getData().getEmployees()!=null && !mLoginDetails.getData().getEmployees().isEmpty()){
                                    Globalized.mGlobleListOfEmployees.clear();
                                    Globalized.mGlobleListOfEmployees.addAll(mLoginDetails.getData().getEmployees());
                                }

                                // The session is held as a one-element list that is replaced
                                // whenever the payload has a session.
                                if(mLoginDetails.getData().getSession()!=null){
                                    Globalized.mGlobleListOfSession.clear();
                                    Globalized.mGlobleListOfSession.add(mLoginDetails.getData().getSession());
                                }

                                if(mLoginDetails.getData().getLeaveTypes()!=null && !mLoginDetails.getData().getLeaveTypes().isEmpty()){
                                    Globalized.mGlobleListOfLeaveType.clear();
                                    Globalized.mGlobleListOfLeaveType.addAll(mLoginDetails.getData().getLeaveTypes());
                                }

                                if(mLoginDetails.getData().getLeaveDayTypes()!=null && !mLoginDetails.getData().getLeaveDayTypes().isEmpty()){
                                    Globalized.mGlobleListOfLeaveDayType.clear();
                                    Globalized.mGlobleListOfLeaveDayType.addAll(mLoginDetails.getData().getLeaveDayTypes());
                                }

                                if(mLoginDetails.getData().getCommClasses()!=null && !mLoginDetails.getData().getCommClasses().isEmpty()){
                                    Globalized.mGlobalListOfClassForEmpLogin.clear();
                                    Globalized.mGlobalListOfClassForEmpLogin.addAll(mLoginDetails.getData().getCommClasses());
                                }

                                if(mLoginDetails.getData().getAllClasses()!=null && !mLoginDetails.getData().getAllClasses().isEmpty()){
                                    Globalized.mGlobalListOfAllClassForEmpLogin.clear();
                                    Globalized.mGlobalListOfAllClassForEmpLogin.addAll(mLoginDetails.getData().getAllClasses());
                                }

                                if(mLoginDetails.getData().getAllSections()!=null && !mLoginDetails.getData().getAllSections().isEmpty()){
                                    Globalized.mGlobalListOfAllSectionForEmpLogin.clear();
                                    Globalized.mGlobalListOfAllSectionForEmpLogin.addAll(mLoginDetails.getData().getAllSections());
                                }

                                if(mLoginDetails.getData().getCommSections()!=null && !mLoginDetails.getData().getCommSections().isEmpty()){
                                    Globalized.mGlobalListOfSectionForEmpLogin.clear();
                                    Globalized.mGlobalListOfSectionForEmpLogin.addAll(mLoginDetails.getData().getCommSections());
                                }

                                if(mLoginDetails.getData().getAssignSections()!=null && !mLoginDetails.getData().getAssignSections().isEmpty()){
                                    Globalized.mGlobalListOfAssignSections.clear();
                                    Globalized.mGlobalListOfAssignSections.addAll(mLoginDetails.getData().getAssignSections());
                                }
                            }catch (Exception e){
                                AndroidUtils.handleException(e);
                            }
                        }else {
                            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataNotFound),Toast.LENGTH_SHORT).show();
                        }

                    }

                    // Drawer visibility rules: FAQ is hidden without a help document, Health
                    // Check-Up is hidden for every user type other than Student, and School Policy
                    // follows the server's showPolicy flag.
                    try{
                        if(mLoginDetails.getData().getHelpDoc()==null){
                            navigationView.getMenu().findItem(R.id.nav_FAQ).setVisible(false);
                        }

                        if (!mLoginDetails.getData().getUser().getType().equalsIgnoreCase("Student")) {
                            navigationView.getMenu().findItem(R.id.nav_HealthCheckUp).setVisible(false);
                        }

                        navigationView.getMenu().findItem(R.id.nav_SchoolPolicy).setVisible(mLoginDetails.getData().isShowPolicy());

                        // Each social icon opens the server link, or the network's home page when
                        // the link is null or empty. The final copies exist because lambdas may
                        // capture only effectively final locals.
                        if (mLoginDetails.getData().getSocialMediaLinks() != null) {
                            String mYoutube = mLoginDetails.getData().getSocialMediaLinks().getYoutube();
                            if (mYoutube == null || mYoutube.equalsIgnoreCase("")) {
                                mYoutube = "https://www.youtube.com/";
                            }

                            String finalMYoutube = mYoutube;
                            iv_Youtube.setOnClickListener(v -> mOpenSocialMediaLink(finalMYoutube));

                            String mFacebook = mLoginDetails.getData().getSocialMediaLinks().getFacebook();
                            if (mFacebook == null || mFacebook.equalsIgnoreCase("")) {
                                mFacebook = "https://www.facebook.com/";
                            }

                            String finalMFacebook = mFacebook;
                            iv_Facebook.setOnClickListener(v -> mOpenSocialMediaLink(finalMFacebook));

                            String mInstagram = mLoginDetails.getData().getSocialMediaLinks().getInstagram();
                            if (mInstagram == null || mInstagram.equalsIgnoreCase("")) {
                                mInstagram = "https://www.instagram.com/";
                            }

                            String finalMInstagram = mInstagram;
                            iv_Instagram.setOnClickListener(v -> mOpenSocialMediaLink(finalMInstagram));

                            String mLinkedin = mLoginDetails.getData().getSocialMediaLinks().getLinkedin();
                            if (mLinkedin == null || mLinkedin.equalsIgnoreCase("")) {
                                mLinkedin = "https://www.linkedin.com/";
                            }

                            String finalMLinkedin = mLinkedin;
                            iv_LinkedIn.setOnClickListener(v -> mOpenSocialMediaLink(finalMLinkedin));

                            String mTwitter = mLoginDetails.getData().getSocialMediaLinks().getTwitter();
                            if (mTwitter == null || mTwitter.equalsIgnoreCase("")) {
                                mTwitter = "https://twitter.com/";
                            }

                            String finalMTwitter = mTwitter;
                            iv_Twitter.setOnClickListener(v -> mOpenSocialMediaLink(finalMTwitter));
                        }

                    }catch (Exception e){
                        AndroidUtils.handleException(e);
                    }
                }
            }

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }


        // Banners are shown only when the Intent carries "DashboardBanner" and the payload has
        // banners. Ribbons are shown whenever the payload has any. A null mLoginDetails here
        // throws into the catch below.
        try{
            Bundle mBundle=getIntent().getExtras();
            if(mBundle!=null){
                mForBannerRebbne=mBundle.getString("mForBannerRebbne");

                if(mForBannerRebbne!=null) {
                    if (mForBannerRebbne.equalsIgnoreCase("DashboardBanner")) {
                        if (mLoginDetails.getData() != null && mLoginDetails.getData().getBanners() != null && !mLoginDetails.getData().getBanners().isEmpty()) {
                            mOpenBannerDashboard(mLoginDetails.getData().getBanners());
                        }
                    }
                }
            }
            if(mLoginDetails.getData()!=null) {
                if(mLoginDetails.getData().getRibbons()!=null && !mLoginDetails.getData().getRibbons().isEmpty()){
                    mShowRibunDashboard(mLoginDetails.getData().getRibbons());
                }
            }

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }


        // Drawer menu dispatcher. Each branch closes the drawer first. Returning true marks the
        // item as handled, so it is shown as selected.
        navigationView.setNavigationItemSelectedListener(menuItem -> {

            try{
                int selectedId = menuItem.getItemId();

                if (selectedId==R.id.nav_addAccount) {
                    mDrawerLayout.closeDrawers();
                    mAddNewAccount();

                } else if (selectedId==R.id.nav_refresh) {
                    mDrawerLayout.closeDrawers();
                    mRefreshApp();

                }else if (selectedId==R.id.nav_change_password) {
                    mDrawerLayout.closeDrawers();
                    Intent mI=new Intent(DashboardActivity.this, ChangePasswordActivity.class);
                    startActivity(mI);
                    // The change-password screen replaces the dashboard, so back navigation from
                    // it does not return here.
                    finish();

                } else if (selectedId==R.id.nav_FAQ) {

                    // FAQ shows a one-second progress dialog, then opens the help document in a
                    // viewer. The URL is a fixed storage host followed by the server's download
                    // path.
                    try{
                        mDrawerLayout.closeDrawers();
                        if(mLoginDetails.getData()!=null) {
                            if (mLoginDetails.getData().getHelpDoc() == null) {
                                navigationView.getMenu().findItem(R.id.nav_FAQ).setVisible(false);
                            } else if (mLoginDetails.getData().getHelpDoc() != null && mLoginDetails.getData().getHelpDoc().getDownload_file_path() != null) {

                                SweetAlertDialog mDialog = new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                mDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                mDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                                mDialog.setCancelable(false);
                                mDialog.show();

                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    mDialog.dismissWithAnimation();
                                    String url="https://storage.googleapis.com"+mLoginDetails.getData().getHelpDoc().getDownload_file_path();
                                    Intent i=new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    startActivity(i);
                                }, 1000);



                            } else {
                                Toast.makeText(DashboardActivity.this, "No FAQ Available !!", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }catch (Exception e){
                        AndroidUtils.handleException(e);
                    }

                }else if(selectedId==R.id.nav_about) {
                    mDrawerLayout.closeDrawers();
                    mGetSchoolDetailsDataFromServer();

                }else if(selectedId==R.id.nav_logout) {

                    // Logout needs a connection because each stored account is logged out on the
                    // server. With no stored accounts nothing happens.
                    try{
                        mDrawerLayout.closeDrawers();
                        if(AndroidUtils.isInternetConnected(DashboardActivity.this)){
                            MyDataSource myDataSource=new MyDataSource(DashboardActivity.this);
                            myDataSource.open();
                            List<UserDetails> mListUserDetails=myDataSource.getAllUserDetailsData();
                            myDataSource.close();

                            if(mListUserDetails!=null && !mListUserDetails.isEmpty()){
                                mLogout(mListUserDetails);
                            }

                        }else {
                            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(DashboardActivity.this);
                        }
                    }catch (Exception e){
                        AndroidUtils.handleException(e);
                    }

                }else if(selectedId==R.id.nav_change_theme) {
                    mDrawerLayout.closeDrawers();
                    Intent mI=new Intent(DashboardActivity.this, WebViewActivity.class);
                    startActivity(mI);

                }else if(selectedId==R.id.nav_SchoolPolicy) {
                    mDrawerLayout.closeDrawers();
                    Intent mI=new Intent(DashboardActivity.this, OrganizationPoliciesActivity.class);
                    startActivity(mI);

                }else if(selectedId==R.id.nav_HealthCheckUp) {
                    mDrawerLayout.closeDrawers();
                    Intent mI=new Intent(DashboardActivity.this, StuHealthCheckUpActivity.class);
                    startActivity(mI);
                }

            }catch (Exception e){
                AndroidUtils.handleException(e);
            }

            return true;
        });

        // The driver-location map opens only when a connection is available.
        ll_trackDriverLocation.setOnClickListener(view -> {

            if(AndroidUtils.isInternetConnected(DashboardActivity.this)){
                Intent mI=new Intent(DashboardActivity.this, GoogleMapsActivity.class);
                startActivity(mI);

            }else {
                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        });

        iv_Notification_sound.setOnClickListener(view -> mNotificationVoiceEnableDisable());

        iv_CircularImageViewMultipleAccount.setOnClickListener(view -> {
            mAddNewAccount();
        });


        // On API 33 and newer this may show the system permission prompt; older versions skip the
        // prompt.
        mRunTimePermissionForNotification();

        // The fee-due reminder runs only for Student users in one specific package build.
        SharedPreferences mShared1=getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String mUserType =mShared1.getString("UserType", "");

        if(mUserType.equalsIgnoreCase("Student") && getPackageName().equalsIgnoreCase("com.db.nascorp.dpskr")){
            mCheckFeesDueForStudent();
        }

    }

    /**
     * Shows one of the two dashboard containers and fills the notification-style list with two
     * fixed sample entries. A left swipe removes the swiped entry through the adapter. onMove
     * returns false, which disables drag-to-reorder.
     */
    private void mNewDesignCreate() {

        if(isNewDesign){
            ll_new_design.setVisibility(View.VISIBLE);
            ll_old_design.setVisibility(View.GONE);

        }else {
            ll_new_design.setVisibility(View.GONE);
            ll_old_design.setVisibility(View.VISIBLE);
        }

        List<NotificationModel> mList = new ArrayList<>();
        mList.add(new NotificationModel("Jun 16", "Warning", "Your attendance is below 75%. Please take corrective measures."));
        mList.add(new NotificationModel("July 17", "Info", "You have a parent-teacher meeting tomorrow."));

        mRecyclerViewForNotificationStyle.setClipToPadding(false);
        mRecyclerViewForNotificationStyle.setClipChildren(false);
        AdapterForNotification adapTer = new AdapterForNotification(mList,this);
        mRecyclerViewForNotificationStyle.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewForNotificationStyle.setAdapter(adapTer);

        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(
                0,
                ItemTouchHelper.LEFT
        ) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position of the swiped holder is the index removed from the
                // adapter's list.
                int position = viewHolder.getAdapterPosition();
                adapTer.removeItem(position);
            }

        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerViewForNotificationStyle);
    }

    /**
     * Asks the server whether the logged-in student owes fees, using the sid and pid stored in
     * preferences. When data.due.total is above 0, the popup shows that total and the dueDate
     * text. For example, total 1500 with dueDate "10-04" shows "Due Amount : ₹1500". A missing key
     * throws inside onResponse and is caught there.
     */
    private void mCheckFeesDueForStudent() {

        try{
            SharedPreferences mShared=getSharedPreferences("LoginDetails", MODE_PRIVATE);
            int sid=mShared.getInt("sid", 0);
            int pid=mShared.getInt("pid", 0);
            String mStudentName =mShared.getString("StudentName", "");

            SharedPreferences mSharedBaseURL=getSharedPreferences("LoginDetails_BaseUrl",MODE_PRIVATE);
            String mSchoolName = mSharedBaseURL.getString("SchoolName", "");
            String mTown = mSharedBaseURL.getString("Town","");
            // Footer label for the popup, for example "Central School, Springfield".
            String mSchoolAndTown = mSchoolName +", "+ mTown;


            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mCheckStudentFeeDue( mUsername,mPassword,sid,pid).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    try{
                        if(response.body()!=null && response.body().get("status").getAsString().equalsIgnoreCase("1")){

                            if(response.body().get("data").getAsJsonObject()!=null && response.body().get("data").getAsJsonObject().get("due").getAsJsonObject()!=null
                                    && response.body().get("data").getAsJsonObject().get("due").getAsJsonObject().get("total").getAsDouble() >0.0){
                                String mTotalFee =response.body().get("data").getAsJsonObject().get("due").getAsJsonObject().get("total").getAsString();
                                String mDueDate =response.body().get("data").getAsJsonObject().get("due").getAsJsonObject().get("dueDate").getAsString();
                                mStuFeesDuePopup(mTotalFee,mDueDate,mStudentName,mSchoolAndTown);

                            }

                        }
                    }catch (Exception e){
                        AndroidUtils.handleException(e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    Log.e("mCheckFeesDueForStudent() : ", "Error in getting student fees service.");
                }
            });

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Fee reminder popup. Tapping outside does not close it; the title closes it, and the pay
     * button closes it and opens the online payment screen. The text lines are fixed apart from
     * the amount, due date, student name and school.
     */
    private void mStuFeesDuePopup(String mTotalFees, String mDueDate, String mStudentName, String mSchoolName) {

        try{
            Dialog dialog=new Dialog(this);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_for_fees_due);
            dialog.setCanceledOnTouchOutside(false);

            TextView tv_Title=dialog.findViewById(R.id.tv_Title);
            tv_Title.setOnClickListener(view -> dialog.dismiss());

            TextView tv_Amount=dialog.findViewById(R.id.tv_Amount);
            tv_Amount.setText("Due Amount : \u20B9" +mTotalFees);

            TextView tv_DueDate=dialog.findViewById(R.id.tv_DueDate);
            tv_DueDate.setText("Due Date : "+mDueDate);

            TextView tv_txt_1=dialog.findViewById(R.id.tv_txt_1);
            tv_txt_1.setText("Greetings of the day!\n"+ "Mr. "+mStudentName);

            TextView tv_txt_2=dialog.findViewById(R.id.tv_txt_2);
            tv_txt_2.setText("This is a gentle reminder that the school fee of your ward is due till date.");

            TextView tv_txt_23 = dialog.findViewById(R.id.tv_txt_23);
            tv_txt_23.setText("Kindly note, after the 10th of every month, a late fine of Rs10/- per day will be applicable.");

            TextView tv_txt_24 = dialog.findViewById(R.id.tv_txt_24);
            tv_txt_24.setText("Additionally, after the 25th of first month of every quarter, a fine of rs 1000/- will be charged. You can make the payment via cheque, credit card, debit card or, conveniently through our online payment system (ERP PORTAL) by clicking \u2018PAY NOW\u2019 button to complete the payment.");

            TextView tv_txt_3=dialog.findViewById(R.id.tv_txt_3);
            tv_txt_3.setText(getResources().getString(R.string.thanku));

            TextView tv_txt_4=dialog.findViewById(R.id.tv_txt_4);
            tv_txt_4.setText(mSchoolName);

            Button btn_pay = dialog.findViewById(R.id.btn_pay);
            btn_pay.setOnClickListener(view -> {
                dialog.dismiss();
                Intent mIntent = new Intent(this, PayOnlineActivity.class);
                startActivity(mIntent);
            });

            dialog.show();

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * On API 33 (TIRAMISU) and newer, posting notifications requires the POST_NOTIFICATIONS
     * runtime permission, so it is requested when missing. On older versions there is no runtime
     * prompt, and the granted path is taken directly.
     */
    private void mRunTimePermissionForNotification() {
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            REQUEST_NOTIFICATION_PERMISSION);
                } else {
                    showNotification();
                }
            } else {
                showNotification();
            }
        }catch (Exception e){
            AndroidUtils.handleException(e);
        }

    }

    /**
     * Only logs that the permission is granted; no notification is posted here.
     */
    private void showNotification() {
        Log.e("Notification : ","Notification Permission Granted !!");
    }

    /**
     * The first grant result answers the single permission requested. A denial opens the in-app
     * explanation dialog so the user can be asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_NOTIFICATION_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showNotification();

            } else {
                mCheckNotificationPermission();
                Toast.makeText(this, "Notification Permission Denied !!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the current reader state for the stored uid and offers the opposite state in a
     * confirmation dialog: a MUTE row offers UNMUTE and the reverse. With no row, the message and
     * the new state both stay empty strings. Confirming hands the chosen state to
     * mChangeNotificationReaderStatus.
     */
    private void mNotificationVoiceEnableDisable() {
        try{
            SharedPreferences mShared=getSharedPreferences("LoginDetails", MODE_PRIVATE);
            int uid =mShared.getInt("uid", 0);
            String message="";
            String is_mute="";

            MyDataSource source=new MyDataSource(this);
            source.open();
            List<NotificationVoice> mListNotificationVoice=source.getNotificationVoiceByUid(uid);
            source.close();
            if(!mListNotificationVoice.isEmpty()){
                if(mListNotificationVoice.get(0).getIs_mute().equalsIgnoreCase("MUTE")){
                    message="Do you want to enable notification Reader?";
                    is_mute="UNMUTE";
                }else {
                    is_mute="MUTE";
                    message="Do you want to disable notification Reader?";
                }
            }

            SweetAlertDialog mDialogForNotification=new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.WARNING_TYPE);
            mDialogForNotification.setTitleText("Are you sure?");
            mDialogForNotification.setContentText(message);
            // Copied into a final local because the confirm lambda may capture only effectively
            // final variables.
            String finalIs_mute = is_mute;
            mDialogForNotification.setConfirmText("Yes")
                    .setConfirmClickListener(sweetAlertDialog -> {
                        sweetAlertDialog.dismissWithAnimation();
                        mChangeNotificationReaderStatus(finalIs_mute);
                    })
                    .setCancelText("No")
                    .setCancelClickListener(sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation())
                    .show();

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }

    }

    /**
     * Writes the new mute state for the active uid. The row is re-read only when exactly one row
     * was updated, and the speaker icon and toast then follow what the database now holds rather
     * than the requested value.
     */
    private void mChangeNotificationReaderStatus(String is_mute) {
        try{
            MyDataSource source=new MyDataSource(this);
            source.open();

            int id=source.updateIsMuteByUid(String.valueOf(uid),is_mute);

            if(id == 1){
                List<NotificationVoice> mListNotificationVoice=source.getNotificationVoiceByUid(uid);

                if(!mListNotificationVoice.isEmpty()){


                    if(mListNotificationVoice.get(0).getIs_mute().equalsIgnoreCase("UNMUTE")){
                        iv_Notification_sound.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.unmute));
                        Toast.makeText(this, "Notification reader is enable now !", Toast.LENGTH_LONG).show();
                    }else {
                        iv_Notification_sound.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.mute));
                        Toast.makeText(this, "Notification reader is disable now !", Toast.LENGTH_LONG).show();
                    }
                }
            }

            source.close();
        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Creates the engine asynchronously. The init callback accepts it only when it succeeds and
     * English is available; missing language data or an unsupported language leaves the flag
     * false.
     */
    private void mInitializeTextToSpeech() {
        textToSpeech = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                int result = textToSpeech.setLanguage(Locale.ENGLISH);

                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TextToSpeech", "English language not supported");
                } else {
                    isTextToSpeechInitialized = true;
                }

            } else {
                Log.e("TextToSpeech", "Initialization failed");
            }
        });

    }

    /**
     * Speaks text while a dialog is open and closes that dialog when speech ends or fails. The
     * progress callbacks run off the UI thread, which is why they post the dismissal with
     * runOnUiThread. QUEUE_FLUSH drops any earlier utterance, and the utterance id is what makes
     * the listener fire. When the engine is not ready, nothing is spoken and the dialog stays open
     * until its title is tapped.
     */
    private void startTextToSpeech(Dialog mDialog, String word) {
        if (isTextToSpeechInitialized) {
            textToSpeech.setLanguage(Locale.ENGLISH);
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    runOnUiThread(() -> {
                        if(mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                        if (textToSpeech != null) {
                            textToSpeech.stop();
                        }
                    });
                }

                @Override
                public void onError(String utteranceId) {
                    Log.e("TextToSpeech", "Error occurred while speaking");
                    runOnUiThread(() -> {
                        if(mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                        if (textToSpeech != null) {
                            textToSpeech.stop();
                        }
                    });
                }
            });

            textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, "UniqueID");
        }
    }

    /**
     * Opens a link with whatever app handles ACTION_VIEW. A device with no handler throws
     * ActivityNotFoundException, which the catch absorbs.
     */
    private void mOpenSocialMediaLink(String mLink) {
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mLink));
            startActivity(intent);

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * When the helper reports notifications as blocked, this explains why they are needed, naming
     * the school from preferences ("name town"), and on Allow hands the request to the helper.
     */
    private void mCheckNotificationPermission() {
        try{
            if (!NotificationPermissionHelper.isNotificationPermissionAllowed(this)) {

                SharedPreferences mShared = getSharedPreferences("LoginDetails_BaseUrl", MODE_PRIVATE);
                String mSchoolName = mShared.getString("SchoolName", "");
                String mTown = mShared.getString("Town","");
                mSchoolName = mSchoolName + " "+ mTown;

                new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Notification Alert !")
                        .setContentText("Allow "+mSchoolName+" to send you Notification !")
                        .setConfirmText("Allow")
                        .setConfirmClickListener(sDialog -> {
                            sDialog.dismissWithAnimation();
                            NotificationPermissionHelper.requestNotificationPermission(DashboardActivity.this);
                        })
                        .setCancelText("No")
                        .setCancelClickListener(sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation())
                        .show();
            }

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Uses the pre-login Retrofit instance to fetch every school, keeps the parsed list in
     * mAllSchools, and caches the short name and phone in preferences only when the list has
     * exactly one entry. apply writes asynchronously, which is enough because the values are read
     * on a later launch.
     */
    private void mGetSchoolFromServer() {
        if(AndroidUtils.isInternetConnected(this)) {

            try{
                Api.getRetrofitInstance().create(ApiInterface.class).getAllSchools().enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(response.body()!=null){
                            try{
                                Gson mGson=new Gson();
                                mAllSchools=mGson.fromJson(response.body(), AllSchools.class);

                                if(mAllSchools!=null && mAllSchools.getData()!=null && !mAllSchools.getData().isEmpty()){

                                    if(mAllSchools.getData().size()==1) {
                                        if(mAllSchools.getData().get(0)!=null){
                                            SharedPreferences mSharedForLoginDetails=getSharedPreferences("LoginDetails_BaseUrl",MODE_PRIVATE);
                                            SharedPreferences.Editor mEditor=mSharedForLoginDetails.edit();
                                            mEditor.putString("ShortName",mAllSchools.getData().get(0).getShort_name());
                                            mEditor.putString("Phone",mAllSchools.getData().get(0).getPhoneNo());
                                            mEditor.apply();
                                        }
                                    }
                                }
                            }catch (Exception e){
                                AndroidUtils.handleException(e);
                            }
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        Log.e("GetSchoolService : ",getResources().getString(R.string.somethingwentwrong));
                    }
                });
            }catch (Exception e){
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismissWithAnimation();
                }
                AndroidUtils.handleException(e);
            }

        }else {
            // the progress dialog is not created yet when this runs from onCreate
            if(dialog!=null && dialog.isShowing()){
                dialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Builds the About bottom sheet. Version name, device id and whether a push token exists
     * ("yes"/"no") are filled locally. The school fields are filled by the about-school call when
     * its reply arrives, so the sheet can appear with them empty until then.
     */
    private void mGetSchoolDetailsDataFromServer() {

        try{
            String mAppVersionName= MySharedPefrences.getAppVersionName(DashboardActivity.this);

            final BottomSheetDialog mDialog=new BottomSheetDialog(DashboardActivity.this);
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_for_about);

            TextView tv_app_version=mDialog.findViewById(R.id.tv_app_version);
            Button btn_close=mDialog.findViewById(R.id.btn_ok);
            TextView tv_school_name=mDialog.findViewById(R.id.tv_school_name);
            TextView tv_email=mDialog.findViewById(R.id.tv_email);
            TextView tv_Address=mDialog.findViewById(R.id.tv_Address);
            TextView tv_phone=mDialog.findViewById(R.id.tv_phone);
            TextView tv_school_website=mDialog.findViewById(R.id.tv_school_website);
            TextView tv_affiliation_no=mDialog.findViewById(R.id.tv_affiliation_no);
            TextView tv_school_no=mDialog.findViewById(R.id.tv_school_no);
            ImageView iv_logo=mDialog.findViewById(R.id.iv_logo);
            TextView affiliated_to=mDialog.findViewById(R.id.affiliated_to);
            TextView tv_DeviceID=mDialog.findViewById(R.id.tv_DeviceID);
            tv_DeviceID.setText(AndroidUtils.getDeviceId(DashboardActivity.this));
            TextView tv_pin=mDialog.findViewById(R.id.tv_pin);
            TextView tv_fcm=mDialog.findViewById(R.id.tv_fcm);

            if(!token.equalsIgnoreCase("")){
                tv_fcm.setText(getResources().getString(R.string.yes));
            }else {
                tv_fcm.setText(getResources().getString(R.string.no));
            }

            TextView tv_close=mDialog.findViewById(R.id.tv_close);
            tv_close.setOnClickListener(v -> mDialog.dismiss());

            TextView tv_website=mDialog.findViewById(R.id.tv_website);
            // The website label opens a fixed page in the browser; failures are caught so that the
            // sheet stays usable.
            tv_website.setOnClickListener(v -> {

                try {
                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                    mIntent.setData(Uri.parse("https://www.vendor.example/"));
                    startActivity(mIntent);
                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }
            });

            tv_app_version.setText("Version : "+mAppVersionName);
            btn_close.setOnClickListener(view -> {
                if(mDialog.isShowing()){
                    mDialog.dismiss();
                }
            });

            if(AndroidUtils.isInternetConnected(DashboardActivity.this)) {

                dialog=new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                dialog.setCancelable(false);
                dialog.show();

                try{
                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getAboutSchoolDetails(mUsername,mPassword).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                            if(dialog.isShowing()){
                                dialog.dismissWithAnimation();
                            }

                            if(response.body()!=null){

                                // Status 1 means the school data is present; any other status
                                // shows the server's "err" text.
                                if(response.body().get("status").getAsInt()==1){

                                    Gson mGson=new Gson();
                                    AboutSchool mAboutSchool=mGson.fromJson(response.body(), AboutSchool.class);

                                    if(mAboutSchool!=null && mAboutSchool.getData()!=null){

                                        if(mAboutSchool.getData().getName()!=null){
                                            tv_school_name.setText(mAboutSchool.getData().getName()+" "+mAboutSchool.getData().getTown());
                                        }

                                        if(mAboutSchool.getData().getEmailid()!=null){
                                            tv_email.setText(mAboutSchool.getData().getEmailid());
                                        }

                                        // Address line joins address, town, state and country with
                                        // spaces, for example "12 Main Rd Springfield State
                                        // Country".
                                        if(mAboutSchool.getData().getAddress()!=null){
                                            tv_Address.setText(mAboutSchool.getData().getAddress()+" "+mAboutSchool.getData().getTown()+" "+mAboutSchool.getData().getState()+" "+mAboutSchool.getData().getCountry());
                                        }

                                        if(mAboutSchool.getData().getPhone_no()!=null){
                                            tv_phone.setText(mAboutSchool.getData().getPhone_no());
                                        }

                                        if(mAboutSchool.getData().getWebsite()!=null){
                                            tv_school_website.setText(mAboutSchool.getData().getWebsite());
                                        }

                                        if(mAboutSchool.getData().getAffiliation_no()!=null){
                                            tv_affiliation_no.setText(mAboutSchool.getData().getAffiliation_no());
                                        }

                                        if(mAboutSchool.getData().getSchool_no()!=null){
                                            tv_school_no.setText(mAboutSchool.getData().getSchool_no());
                                        }

                                        if(mAboutSchool.getData().getAffiliated_to()!=null){
                                            affiliated_to.setText(mAboutSchool.getData().getAffiliated_to());
                                        }

                                        // The logo is hidden when the server sends no logo or
                                        // serving URL, so no empty image slot remains.
                                        if(mAboutSchool.getData().getLogo()!=null && mAboutSchool.getData().getLogo().getServingUrl()!=null){
                                            Picasso.with(DashboardActivity.this).load(mAboutSchool.getData().getLogo().getServingUrl()).into(iv_logo);
                                        }else {
                                            iv_logo.setVisibility(View.GONE);
                                        }

                                        if(mAboutSchool.getData().getPin()!=null){
                                            tv_pin.setText(mAboutSchool.getData().getPin());
                                        }

                                    }

                                }else {
                                    Toast.makeText(DashboardActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            if(dialog.isShowing()){
                                dialog.dismissWithAnimation();
                            }
                        }
                    });

                }catch (Exception e){
                    if(dialog.isShowing()){
                        dialog.dismissWithAnimation();
                    }
                    AndroidUtils.handleException(e);
                }
            }else {
                Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(this);
                if(dialog.isShowing()){
                    dialog.dismissWithAnimation();
                }
            }

            // The sheet is shown right after the request is enqueued, without waiting for the
            // reply.
            mDialog.show();

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Approve/reject dialog for a concession request. Both buttons need a non-null id. Reject
     * sends status "3" and approve sends "2" to mApproveOrRejectConcession, and each closes the
     * dialog first.
     */
    private void mConcessionNotification(String id, String stuName, String enrollmentNo, String conType, String cls_sec) {
        try{
            final Dialog mDialog=new Dialog(this);
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_approve_reject);
            mDialog.setCancelable(true);

            Button btn_reject=mDialog.findViewById(R.id.btn_reject);
            Button btn_approve=mDialog.findViewById(R.id.btn_approve);
            TextView tv_title=mDialog.findViewById(R.id.tv_title);
            TextView tv_concession_name=mDialog.findViewById(R.id.tv_concession_name);
            TextView tv_title_parent=mDialog.findViewById(R.id.tv_title_parent);
            tv_title_parent.setText(getResources().getString(R.string.Concession));

            tv_concession_name.setText(conType);
            // Title reads "name (class - section)  - enrollment", for example "Asha (5 - A)  -
            // E123".
            tv_title.setText(stuName+" ("+cls_sec+")"+"  - "+enrollmentNo);

            btn_reject.setOnClickListener(view -> {
                if(id!=null){
                    try{
                        mDialog.dismiss();
                        mApproveOrRejectConcession("3",id);
                    }catch (Exception e){
                        AndroidUtils.handleException(e);
                    }
                }
            });

            btn_approve.setOnClickListener(view -> {
                if(id!=null){
                    try{
                        mDialog.dismiss();
                        mApproveOrRejectConcession("2",id);
                    }catch (Exception e){
                        AndroidUtils.handleException(e);
                    }
                }
            });

            mDialog.show();

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Same dialog as the concession one but labelled as a waiver. The id is turned into text
     * before it goes to mApproveOrRejectWaiver with "3" for reject and "2" for approve.
     */
    private void mWaiverNotification(Integer id, String stuName, String enrollmentNo, String compName, String cls_sec) {
        try{
            final Dialog mDialog=new Dialog(this);
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_approve_reject);
            mDialog.setCancelable(true);

            Button btn_reject=mDialog.findViewById(R.id.btn_reject);
            Button btn_approve=mDialog.findViewById(R.id.btn_approve);
            TextView tv_title=mDialog.findViewById(R.id.tv_title);
            TextView tv_concession_name=mDialog.findViewById(R.id.tv_concession_name);
            TextView tv_title_parent=mDialog.findViewById(R.id.tv_title_parent);
            tv_title_parent.setText(getResources().getString(R.string.Waiver));

            tv_concession_name.setText(compName);
            tv_title.setText(stuName+" ("+cls_sec+")"+"  - "+enrollmentNo);

            btn_reject.setOnClickListener(view -> {
                mDialog.dismiss();
                mApproveOrRejectWaiver("3",String.valueOf(id));
            });

            btn_approve.setOnClickListener(view -> {
                mDialog.dismiss();
                mApproveOrRejectWaiver("2",String.valueOf(id));
            });

            mDialog.show();

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Fine-waiver version of the approve/reject dialog. compName carries the class-section shown
     * in brackets, and mMsgBody fills the detail line. The status codes are the same: "3" rejects
     * and "2" approves.
     */
    private void mFineWaiverNotification(Integer id, String stuName, String enrollmentNo, String compName, String mMsgBody) {

        try{
            final Dialog mDialog=new Dialog(this);
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_approve_reject);
            mDialog.setCancelable(true);

            Button btn_reject=mDialog.findViewById(R.id.btn_reject);
            Button btn_approve=mDialog.findViewById(R.id.btn_approve);
            TextView tv_title=mDialog.findViewById(R.id.tv_title);
            TextView tv_concession_name=mDialog.findViewById(R.id.tv_concession_name);
            TextView tv_title_parent=mDialog.findViewById(R.id.tv_title_parent);
            tv_title_parent.setText(getResources().getString(R.string.FineWaiver));

            tv_concession_name.setText(mMsgBody);
            tv_title.setText(stuName+" ("+compName+")"+"  - "+enrollmentNo);

            btn_reject.setOnClickListener(view -> {
                try{
                    mDialog.dismiss();
                    mApproveOrRejectFineWaiver("3",String.valueOf(id));
                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }
            });

            btn_approve.setOnClickListener(view -> {
                try{
                    mDialog.dismiss();
                    mApproveOrRejectFineWaiver("2",String.valueOf(id));
                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }
            });

            mDialog.show();

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Posts a concession decision ("2" approve, "3" reject) with the category "Concession" for the
     * given request id. The progress dialog is shown before the connectivity check, so the offline
     * branch has to dismiss it. Status 1 shows a success toast; otherwise the server's "err" text
     * is shown.
     */
    private void mApproveOrRejectConcession(String is_approved, String id) {
        try{
            dialog=new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            if(AndroidUtils.isInternetConnected(this)) {
                try{
                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mConcessionApproveOrReject(mUsername,mPassword,id,"Concession",is_approved).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            if(response.body()!=null){

                                if(dialog.isShowing()){
                                    dialog.dismissWithAnimation();
                                }

                                if(response.body()!=null && response.body().get("status").getAsInt()==1){
                                    Toast.makeText(DashboardActivity.this,getResources().getString(R.string.success),Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(DashboardActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }} else {
                                if(dialog.isShowing()){
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }}
                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            if(dialog.isShowing()){
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });

                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }
            }else {
                if(dialog.isShowing()){
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(DashboardActivity.this);
            }

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Fine-waiver counterpart of the concession call, sending the category "Fine Waiver". The
     * progress dialog is created outside the try, and the reply handling is the same.
     */
    private void mApproveOrRejectFineWaiver(String status, String id) {

        dialog=new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        try{
            if(AndroidUtils.isInternetConnected(DashboardActivity.this)) {
                try{
                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mFineWaiverApproveOrReject(mUsername,mPassword,id,"Fine Waiver",status).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            if(response.body()!=null){

                                if(dialog.isShowing()){
                                    dialog.dismissWithAnimation();
                                }

                                if(response.body()!=null && response.body().get("status").getAsInt()==1){
                                    Toast.makeText(DashboardActivity.this,getResources().getString(R.string.success),Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(DashboardActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }} else {
                                if(dialog.isShowing()){
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }}
                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            if(dialog.isShowing()){
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });

                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }
            }else {
                if(dialog.isShowing()){
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(DashboardActivity.this);
            }

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }

    }

    /**
     * Waiver counterpart, sending the category "Waiver" with the same status codes and reply
     * handling.
     */
    private void mApproveOrRejectWaiver(String status, String id) {
        try{
            dialog=new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            if(AndroidUtils.isInternetConnected(DashboardActivity.this)) {
                try{
                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mWaiverApproveOrReject(mUsername,mPassword,id,"Waiver",status).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            if(response.body()!=null){

                                if(dialog.isShowing()){
                                    dialog.dismissWithAnimation();
                                }

                                if(response.body()!=null && response.body().get("status").getAsInt()==1){
                                    Toast.makeText(DashboardActivity.this,getResources().getString(R.string.success),Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(DashboardActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }} else {
                                if(dialog.isShowing()){
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }}
                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            if(dialog.isShowing()){
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });

                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }
            }else {
                if(dialog.isShowing()){
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(DashboardActivity.this);
            }

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Fetches unread notifications for this account, platform "android" and the saved push token.
     * Status 1 parses the reply and passes its list to mOpenNotificationDialog; any other status
     * shows a failure toast.
     */
    private void getNotificationFromServer() {
        if(AndroidUtils.isInternetConnected(this)) {
            try{
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getAllUnreadNotification(mUsername, mPassword,"android",token).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(response.body()!=null){
                            Log.e("Notification Data", response.body().toString());
                            if(response.body().get("status").getAsInt()==1){
                                Gson  mGson=new Gson();
                                AllNotification allNotification=mGson.fromJson(response.body(), AllNotification.class);
                                if(allNotification!=null && allNotification.getData()!=null){
                                    mOpenNotificationDialog(allNotification.getData());
                                }
                            }else {
                                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        }else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Shows the unread count badge and sets the bell to open the full list in a bottom sheet. It
     * then counts notes by type to redraw the icon grid with per-icon counters. When the Intent
     * carries "DashboardBanner" and the reader row is UNMUTE, it also starts reading the notes
     * aloud. An empty list hides the bell, badge and speaker icon.
     */
    private void mOpenNotificationDialog(List<AllNotificationData> mListNotification) {

        if (!mListNotification.isEmpty()) {
            tv_notification_count.setText(String.valueOf(mListNotification.size()));
            iv_Notification.setVisibility(View.VISIBLE);
            tv_notification_count.setVisibility(View.VISIBLE);
            iv_Notification_sound.setVisibility(View.VISIBLE);

            iv_Notification.setOnClickListener(view -> {
                try{
                    final BottomSheetDialog mDialog = new BottomSheetDialog(DashboardActivity.this);
                    Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    mDialog.setContentView(R.layout.layout_for_all_notification);
                    mDialog.setCancelable(true);

                    TextView tv_read_all = mDialog.findViewById(R.id.read_all);
                    tv_read_all.setOnClickListener(v -> mReadAllNotification(mDialog));

                    TextView tv_close = mDialog.findViewById(R.id.tv_close);
                    tv_close.setOnClickListener(v -> mDialog.dismiss());

                    RecyclerView recyclerView = mDialog.findViewById(R.id.rv_notification);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(layoutManager);
                    AdapterForNotifications adapterForNotification = new AdapterForNotifications(DashboardActivity.this, mListNotification, mDialog);
                    recyclerView.setAdapter(adapterForNotification);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    mDialog.show();
                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }
            });


            // Groups note ids by the "type" in each note's msgObj. For example, types hw, hw, fee
            // give {hw: two ids, fee: one id}. The grid is then rebuilt so that each icon can show
            // its own count. A note without "type" throws into the caller's handling.
            if(!mListNotification.isEmpty() && mLoginDetails!=null && mLoginDetails.getData().getUser().getType()!=null && !mLoginDetails.getData().getUser().getType().equalsIgnoreCase("")) {
                HashMap<String, CounterNotification> notificationCountMap = new HashMap<>();

                for (AllNotificationData noti : mListNotification) {
                    String type = noti.getMsgObj().get("type").getAsString();
                    int noteId = noti.getNoteId();

                    if (!notificationCountMap.containsKey(type)) {
                        notificationCountMap.put(type, new CounterNotification(type));
                    }
                    Objects.requireNonNull(notificationCountMap.get(type)).addNoteId(noteId);
                }

                String mString_user_type = mLoginDetails.getData().getUser().getType();
                setDashboardIcons(mLoginDetails.getData().getdIcons(), mString_user_type,notificationCountMap);
            }

            try{
                Bundle mBundle=getIntent().getExtras();
                if(mBundle!=null) {
                    mForBannerRebbne = mBundle.getString("mForBannerRebbne");

                    // The reader starts only on launches that carry "DashboardBanner". A refresh
                    // relaunch does not set that extra, so the reader does not start on refresh.
                    // The speaker icon is set to match the stored state.
                    if (mForBannerRebbne != null && mForBannerRebbne.equalsIgnoreCase("DashboardBanner")) {

                        SharedPreferences mShared=getSharedPreferences("LoginDetails", MODE_PRIVATE);
                        int uid=mShared.getInt("uid", 0);

                        MyDataSource mySource=new MyDataSource(DashboardActivity.this);
                        mySource.open();
                        List<NotificationVoice> mListNotificationVoice=mySource.getNotificationVoiceByUid(uid);
                        mySource.close();

                        if (!mListNotificationVoice.isEmpty()) {
                            if (mListNotificationVoice.get(0).getIs_mute().equalsIgnoreCase("UNMUTE")) {
                                iv_Notification_sound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unmute));
                                mOpenNotificationReader(mListNotification);
                            } else {
                                iv_Notification_sound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mute));
                            }
                        }
                    }
                }

            }catch (Exception e){
                AndroidUtils.handleException(e);
            }

        }else {
            iv_Notification.setVisibility(View.GONE);
            tv_notification_count.setVisibility(View.GONE);
            iv_Notification_sound.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the notes into one spoken text through NotificationMessageHelper and speaks it while a
     * dialog that cannot be cancelled is shown. The dialog closes when speech finishes or fails,
     * or when the title is tapped, which also stops the engine.
     */
    private void mOpenNotificationReader(List<AllNotificationData> mListNotification) {
        try{
            if(!mListNotification.isEmpty()){
                final Dialog mDialog = new Dialog(this);
                mDialog.setContentView(R.layout.layout_for_play_audio);
                Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.setCancelable(false);

                NotificationMessageHelper mNotificationMessageHelper=new NotificationMessageHelper();
                String mTextToRead = mNotificationMessageHelper.generateNotificationMessage(mListNotification);
                Log.e("Text : ", mTextToRead);

                startTextToSpeech(mDialog, mTextToRead);

                TextView tv_title = mDialog.findViewById(R.id.tv_title);
                tv_title.setText(getResources().getString(R.string.notificationReader));
                tv_title.setOnClickListener(v -> {
                    mDialog.dismiss();
                    textToSpeech.stop();
                });

                mDialog.show();
            }

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Asks for confirmation, closes the passed list sheet, and asks the server to mark all notes
     * read (flag 1). On status "1" with data "OK" the local notification table is emptied and
     * re-read for uid, and the bell and badge are hidden when that read returns an empty list.
     */
    private void mReadAllNotification(Dialog dialog) {
        try{
            SweetAlertDialog mDialog = new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.WARNING_TYPE);
            mDialog.setTitleText("Are you sure?");
            mDialog.setContentText("Do you want to read all Notification!");
            mDialog.setConfirmText("Yes")
                    .setConfirmClickListener(sweetAlertDialog -> {
                        sweetAlertDialog.dismissWithAnimation();

                        if(dialog != null){
                            dialog.dismiss();
                        }

                        if(AndroidUtils.isInternetConnected(this)){

                            try{
                                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mReadNotificationAll(mUsername,mPassword,1,token).enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                                        if(response.body()!=null){
                                            if(response.body().get("status").getAsString().equalsIgnoreCase("1") && response.body().get("data").getAsString().equalsIgnoreCase("OK")){
                                                try{
                                                    MyDataSource source=new MyDataSource(DashboardActivity.this);
                                                    source.open();
                                                    source.deleteTableNotificationDetails();
                                                    List<NotificationDetails> mListNotificationDetails=source.getAllNotificationData(uid);
                                                    source.close();

                                                    if(mListNotificationDetails!=null && mListNotificationDetails.isEmpty()){
                                                        iv_Notification.setVisibility(View.GONE);
                                                        tv_notification_count.setVisibility(View.GONE);
                                                    }
                                                    Toast.makeText(DashboardActivity.this, "success!!", Toast.LENGTH_SHORT).show();
                                                }catch (Exception e){
                                                    AndroidUtils.handleException(e);
                                                }

                                            }else {
                                                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                        Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }catch (Exception e){
                                AndroidUtils.handleException(e);}
                        }else {
                            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(DashboardActivity.this);
                        }

                    })
                    .setCancelText("No")
                    .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                    .show();

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Shows an update prompt when the installed version code is lower than the server's, for
     * example 41 < 42. The update button tries the store app's market scheme first and falls back
     * to the store web page when no app handles that scheme. Back does not close the dialog; its
     * close label does.
     */
    private void mCheckUpdateAvailable(long mVersionCode, long mLiveVersionCode) {

        if (mVersionCode<mLiveVersionCode) {
            try{
                final Dialog mDialogForUpdate = new Dialog(DashboardActivity.this);
                Objects.requireNonNull(mDialogForUpdate.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialogForUpdate.setContentView(R.layout.layout_app_update);
                mDialogForUpdate.setCancelable(false);

                TextView tv_close_app_update =mDialogForUpdate.findViewById(R.id.tv_close);
                tv_close_app_update.setOnClickListener(view -> mDialogForUpdate.dismiss());

                Button btn_update =mDialogForUpdate.findViewById(R.id.btn_update);
                btn_update.setOnClickListener(V -> {
                    mDialogForUpdate.dismiss();
                    final String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                });

                mDialogForUpdate.show();

            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        }
    }

    /**
     * Profile-photo approval dialog showing the old and new images. A missing URL on either side
     * loads the placeholder under the after-login base URL. Each button closes the dialog and asks
     * for confirmation, then calls mApproveOrReject with 3 for reject or 2 for approve, passing
     * the new image URL.
     */
    private void mOpenDialogFromNotification(Integer id,String oldImg, String newImg, String enrollmentno, String mName) {
        try{
            Dialog mDialog1=new Dialog(DashboardActivity.this);
            Objects.requireNonNull(mDialog1.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog1.setContentView(R.layout.layout_for_profile_change);

            TextView tv_subject=mDialog1.findViewById(R.id.tv_subject);
            TextView tv_date=mDialog1.findViewById(R.id.tv_date);
            ImageView iv_old_image=mDialog1.findViewById(R.id.iv_old_image);
            ImageView iv_new_image=mDialog1.findViewById(R.id.iv_new_image);
            Button btn_reject=mDialog1.findViewById(R.id.btn_reject);
            Button btn_approve=mDialog1.findViewById(R.id.btn_approve);

            tv_subject.setText(mName+" ("+enrollmentno+")");
            tv_date.setText(getResources().getString(R.string.RequestedOndate));

            if(oldImg!=null && !oldImg.equalsIgnoreCase("")){
                Picasso.with(this).load(oldImg).into(iv_old_image);
            }else {
                Picasso.with(this).load(Api.BASE_URL_After_Login+"/images/stu.png").into(iv_old_image);
            }

            if(newImg!=null && !newImg.equalsIgnoreCase("")){
                Picasso.with(this).load(newImg).into(iv_new_image);
            }else {
                Picasso.with(this).load(Api.BASE_URL_After_Login+"/images/stu.png").into(iv_new_image);
            }

            btn_reject.setOnClickListener(v -> {

                mDialog1.dismiss();
                new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("Do you want to reject the profile!")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            mApproveOrReject(3,id,newImg);
                        })
                        .setCancelText("No")
                        .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                        .show();
            });

            btn_approve.setOnClickListener(v -> {
                mDialog1.dismiss();
                new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("Do you want to approve the profile!")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            mApproveOrReject(2,id,newImg);
                        })
                        .setCancelText("No")
                        .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                        .show();
            });

            mDialog1.show();

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Posts a photo decision for request mReqId. Credentials and the requesting employee id
     * ("eid", default 0) are re-read from preferences here, and this progress dialog is a local
     * one, separate from the shared field.
     */
    private void mApproveOrReject(Integer mEntryType, Integer mReqId, String imgUrl) {

        final SweetAlertDialog dialog=new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        SharedPreferences mShared=getSharedPreferences("LoginDetails",MODE_PRIVATE);
        String mUsername=mShared.getString("Username", "");
        String mPassword=mShared.getString("Password", "");
        int userReqBy=mShared.getInt("eid", 0);


        if(AndroidUtils.isInternetConnected(DashboardActivity.this)){
            try{
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mApproveOrReject(mUsername,mPassword,userReqBy,mReqId,mEntryType,imgUrl).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(dialog.isShowing()){
                            dialog.dismissWithAnimation();
                        }
                        if(response.body()!=null){

                            if(response.body()!=null && response.body().get("status").getAsInt()==1){
                                Toast.makeText(DashboardActivity.this,getResources().getString(R.string.success),Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(DashboardActivity.this, response.body().get("err").getAsString()+" !!", Toast.LENGTH_SHORT).show();
                            }}}
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        if(dialog.isShowing()){
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        }else {
            if(dialog.isShowing()){
                dialog.dismissWithAnimation();
            }
            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(DashboardActivity.this);
        }
    }

    /**
     * Plain message popup for "FromNotification=yes" launches. It cannot be cancelled, so OK is
     * the way out. Setting the listener after show() still works because both run on the UI thread
     * before any tap is handled.
     */
    private void openDialogFromNotification(String title, String message) {
        try{
            final Dialog mDialog=new Dialog(DashboardActivity.this);
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_for_dashboard_message);
            mDialog.setCancelable(false);

            TextView tv_subject=mDialog.findViewById(R.id.tv_subject);
            TextView tv_desc=mDialog.findViewById(R.id.tv_desc);
            Button btn_ok=mDialog.findViewById(R.id.btn_ok);

            tv_subject.setText(title);
            tv_desc.setText(message);
            mDialog.show();

            btn_ok.setOnClickListener(view -> mDialog.dismiss());

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsActivityActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsActivityActive = false;
    }

    /**
     * Stops and releases the speech engine so that it holds no audio or service after the activity
     * is gone, and clears the foreground flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        DashboardActivity.mIsActivityActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The drawer toggle handles the home icon first. Every other item returns true, and only the
     * add-account action does anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mActionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        int id = item.getItemId();
        if (id == R.id.action_add_new_account) {

            mAddNewAccount();
        }
        return true;
    }

    /**
     * Logs out every stored account that has a non-empty username and password, sending the device
     * id. lastIndex marks the last such account. Local preferences and database rows are cleared
     * when the reply for that index arrives, whatever order the other replies come in. For
     * example, with usable accounts at 0 and 2, the reply for index 2 triggers the clearing.
     */
    private void mLogout(List<UserDetails> mListUserDetails) {

        SweetAlertDialog mDialog=new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.WARNING_TYPE);
        mDialog.setContentText("Are you sure, you want to logout?");
        mDialog.setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();

                    SweetAlertDialog dialog=new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                    dialog.setCancelable(false);
                    dialog.show();

                    String mDeviceId = AndroidUtils.getDeviceId(this);
                    int lastIndex = -1;
                    // This first pass only finds lastIndex; a value of -1 means no account
                    // qualifies, and the dialog is then dismissed at the end.
                    for(int j = 0; j< mListUserDetails.size(); j++){
                        if(mListUserDetails.get(j).getUsername()!=null && mListUserDetails.get(j).getPassword()!=null
                                && !mListUserDetails.get(j).getUsername().equalsIgnoreCase("") && !mListUserDetails.get(j).getPassword().equalsIgnoreCase("")) {
                            lastIndex = j;
                        }
                    }
                    final int finalLastIndex = lastIndex;
                    for(int i = 0; i< mListUserDetails.size(); i++){
                        if(mListUserDetails.get(i).getUsername()!=null && mListUserDetails.get(i).getPassword()!=null
                                && !mListUserDetails.get(i).getUsername().equalsIgnoreCase("") && !mListUserDetails.get(i).getPassword().equalsIgnoreCase("")) {
                            if (AndroidUtils.isInternetConnected(this)) {
                                try{
                                    int finalI = i;
                                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mUserLogout(
                                            mListUserDetails.get(i).getUsername(), mListUserDetails.get(i).getPassword(), mDeviceId).enqueue(new Callback<JsonObject>() {
                                        @Override
                                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                                            if(response.body()!=null){
                                                try{
                                                    if(response.body().get("data").getAsString().equalsIgnoreCase("OK")){
                                                        Log.e("Logout","Logout success !!");

                                                    }else {
                                                        Toast.makeText(DashboardActivity.this, response.body().get("err").getAsString()+" !!", Toast.LENGTH_SHORT).show();
                                                    }

                                                }catch (Exception e){
                                                    AndroidUtils.handleException(e);
                                                }
                                            }

                                            // Clearing happens on this reply even if the body was
                                            // null or not "OK". The switch to LoginActivity
                                            // happens only if the progress dialog is still
                                            // showing, and a failure reply dismisses that dialog.
                                            if(finalI == finalLastIndex){
                                                SharedPreferences mShared=getSharedPreferences("LoginDetails",MODE_PRIVATE);
                                                SharedPreferences.Editor mEditor=mShared.edit();
                                                mEditor.clear();
                                                mEditor.apply();
                                                mClearLocalDbData();

                                                if(dialog.isShowing()){
                                                    dialog.dismissWithAnimation();

                                                    Intent mi=new Intent(DashboardActivity.this, LoginActivity.class);
                                                    startActivity(mi);
                                                    finish();
                                                }
                                            }
                                        }
                                        @Override
                                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                            if(dialog.isShowing()){
                                                dialog.dismissWithAnimation();
                                            }
                                            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }catch (Exception e){
                                    Log.e("Logout","Error in logout !!");
                                    AndroidUtils.handleException(e);
                                }
                            } else {
                                if(dialog.isShowing()){
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                                AndroidUtils.errorDialogShow(DashboardActivity.this);
                            }
                        }
                    }
                    if(finalLastIndex == -1 && dialog.isShowing()){
                        dialog.dismissWithAnimation();
                    }
                })
                .setCancelText("No")
                .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                .show();

    }

    /**
     * Deletes the user, notification and reader tables, but only when at least one user row
     * exists.
     */
    private void mClearLocalDbData() {
        try{
            MyDataSource source=new MyDataSource(this);
            source.open();
            List<UserDetails> mListUserDetails=source.getAllUserDetailsData();
            if(mListUserDetails!=null && !mListUserDetails.isEmpty()) {
                source.deleteTableUserDetails();
                source.deleteTableNotificationDetails();
                source.mDeleteTableNotificationReader();

            }
            source.close();
        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Builds the 3-column icon grid. In one package build, students get an extra "Health Card"
     * icon, added to a copy so the list held in mLoginDetails stays unchanged.
     * notificationCountMap is null on the first build from onCreate and holds the per-type counts
     * when called from mOpenNotificationDialog.
     */
    private void setDashboardIcons(List<DesktopIcon> mListDesktopIcon, String mString_user_type,  HashMap<String, CounterNotification> notificationCountMap) {

        try{
            if(getPackageName().equalsIgnoreCase("com.db.nascorp.idps") && mString_user_type.equalsIgnoreCase("Student")){
                mListDesktopIcon = new ArrayList<>(mListDesktopIcon);
                DesktopIcon desktopIcon = new DesktopIcon();
                desktopIcon.setCode("StuHealth");
                desktopIcon.setName("Health Card");
                mListDesktopIcon.add(mListDesktopIcon.size(), desktopIcon);
            }

            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            rv_forDashboardIcons.setLayoutManager(layoutManager);
            rv_forDashboardIcons.setHasFixedSize(true);
            AdapterForDashboard adapterForDashboard = new AdapterForDashboard(this, mLoginDetails, mListDesktopIcon, mString_user_type, notificationCountMap);
            rv_forDashboardIcons.setAdapter(adapterForDashboard);
        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Binds every view field. The profile, social and school views in the drawer belong to header
     * view 0, so they are looked up there and not in the activity layout.
     */
    private void findViewByIds() {

        toolbar=findViewById(R.id.toolbar);
        mDrawerLayout=findViewById(R.id.drawer_layout);
        navigationView=findViewById(R.id.nav_view);

        View headerView=navigationView.getHeaderView(0);
        iv_for_navigation_drawer=headerView.findViewById(R.id.iv_for_navigation_drawer);
        tv_name=headerView.findViewById(R.id.tv_name);
        tv_school_name=headerView.findViewById(R.id.tv_school_name);
        tv_Details=headerView.findViewById(R.id.tv_Details);

        iv_Youtube=headerView.findViewById(R.id.iv_Youtube);
        iv_Facebook=headerView.findViewById(R.id.iv_Facebook);
        iv_Instagram=headerView.findViewById(R.id.iv_Instagram);
        iv_LinkedIn=headerView.findViewById(R.id.iv_LinkedIn);
        iv_Twitter=headerView.findViewById(R.id.iv_Twitter);

        tv_schoolName_Dashboard=findViewById(R.id.tv_schoolName_Dashboard);
        iv_CircularImageViewDashboard=findViewById(R.id.iv_CircularImageViewDashboard);
        ll_trackDriverLocation=findViewById(R.id.ll_trackDriverLocation);
        tv_ProfileName=findViewById(R.id.tv_ProfileName);
        tv_class=findViewById(R.id.tv_class);
        rv_forDashboardIcons=findViewById(R.id.rv_forDashboardIcons);
        tv_riban=findViewById(R.id.tv_riban);
        iv_Notification=findViewById(R.id.iv_Notification);
        tv_notification_count=findViewById(R.id.tv_notification_count);
        tv_AcademicYear=findViewById(R.id.tv_AcademicYear);
        iv_Notification_sound=findViewById(R.id.iv_Notification_sound);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        ll_old_design=findViewById(R.id.ll_old_design);
        ll_new_design=findViewById(R.id.ll_new_design);
        mRecyclerViewForNotificationStyle = findViewById(R.id.mRecyclerViewForNotificationStyle);
    }

    /**
     * Exits only on a second back press within 2 seconds. The first press shows a toast and sets
     * the flag, and a delayed task resets it. Pressing at 0 s and again at 1.5 s exits; pressing
     * again at 2.5 s only shows the toast again.
     */
    @Override
    public void onBackPressed() {

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.backpresstoexit), Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce=false, 2000);
    }

    /**
     * Opens one dialog per banner, so several banners stack with the last on top. "html" banners
     * render their markup in a WebView with JavaScript on; the others load their image URL. Each
     * banner has its own try, so a broken one does not stop the rest.
     */
    private void mOpenBannerDashboard(List<Banners> mListBanner) {

        for(Banners banners : mListBanner){
            try{
                if(banners.getType().equalsIgnoreCase("html")){
                    Dialog dialog=new Dialog(DashboardActivity.this);
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.layout_for_banner_web);
                    dialog.setCancelable(false);

                    TextView tv_title=dialog.findViewById(R.id.tv_title);
                    tv_title.setText(banners.getTitle());

                    TextView tv_cross=dialog.findViewById(R.id.tv_cross);
                    tv_cross.setOnClickListener(view -> dialog.dismiss());

                    WebView  webView= dialog.findViewById(R.id.webView);
                    webView.setWebViewClient(new WebViewClient());
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadDataWithBaseURL(null, banners.getHtml(), "text/html", "UTF-8", null);


                    dialog.show();

                }else {
                    final Dialog dialog=new Dialog(DashboardActivity.this);
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.layout_for_banner_dashboard);
                    dialog.setCancelable(false);

                    TextView tv_title=dialog.findViewById(R.id.tv_title);
                    ImageView iv_banner=dialog.findViewById(R.id.iv_banner);

                    TextView tv_cross=dialog.findViewById(R.id.tv_cross);
                    tv_cross.setOnClickListener(view -> dialog.dismiss());

                    tv_title.setText(banners.getTitle());
                    Picasso.with(DashboardActivity.this).load(banners.getUrl()).into(iv_banner);
                    dialog.show();
                }

            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        }
    }

    /**
     * Shows all ribbon titles in one line. Each title gets a "   * " prefix, Arrays.toString joins
     * them with ", ", and the substring drops its brackets. For example, A and B give "   * A,
     * * B". setSelected(true) lets marquee text scroll when the layout asks for marquee
     * ellipsizing.
     */
    private void mShowRibunDashboard(List<Ribbons> mListRablon) {
        tv_riban.setVisibility(View.VISIBLE);
        try{
            int length=mListRablon.size();
            String[] mListOfRablonTitle = new String[length];

            for(int i = 0; i< mListRablon.size(); i++){
                mListOfRablonTitle[i]="   * "+ mListRablon.get(i).getTitle();
            }

            StringBuilder stringBuilder;
            stringBuilder = new StringBuilder();
            for (String key : mListOfRablonTitle) {
                stringBuilder.append(key);
            }
            String text = Arrays.toString(mListOfRablonTitle);
            text = text.substring(1, text.length() - 1);
            tv_riban.setText(text);
            tv_riban.setSelected(true);

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * After a refresh, overwrites this account's local row, found by uid, with fresh profile data
     * and marks it active (1). School name, town, base URL and logo come from preferences. A
     * missing name falls back to the registration number, and a missing designation falls back to
     * seating.
     */
    private void mSaveLoginDetailsInLocalDbOnRefresh(LoginDetails mLoginDetails) {
        try{
            SharedPreferences mSharedForUrl = getSharedPreferences("LoginDetails_BaseUrl", MODE_PRIVATE);
            String mLogo = mSharedForUrl.getString("ImageURL", "");
            String mBaseUrl = mSharedForUrl.getString("BaseURL", "");
            String mSchoolName = mSharedForUrl.getString("SchoolName", "");
            String mTown = mSharedForUrl.getString("Town","");

            if(mLoginDetails.getData()!=null && mLoginDetails.getData().getUser()!=null && mLoginDetails.getData().getUser().getUid()!=0){
                String mDate= DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date());
                String name;
                String post;

                if(mLoginDetails.getData().getUser().getProfile().getName()==null){
                    name=mLoginDetails.getData().getUser().getProfile().getRegistration_no();
                }else {
                    name=mLoginDetails.getData().getUser().getProfile().getName();
                }


                if(mLoginDetails.getData().getUser().getProfile().getDesignation()==null){
                    post=mLoginDetails.getData().getUser().getProfile().getSeating();
                }else {
                    post=mLoginDetails.getData().getUser().getProfile().getDesignation();
                }

                UserDetails mUserDetails=new UserDetails();
                mUserDetails.setUsername(mUsername);
                mUserDetails.setPassword(mPassword);
                mUserDetails.setName(name);
                mUserDetails.setImage_URL(mLoginDetails.getData().getUser().getProfile().getImg());
                mUserDetails.setSid(mLoginDetails.getData().getUser().getProfile().getSid());
                mUserDetails.setPid(mLoginDetails.getData().getUser().getProfile().getPid());
                mUserDetails.setUid(mLoginDetails.getData().getUser().getUid());
                mUserDetails.setEid(mLoginDetails.getData().getUser().getProfile().getId());
                mUserDetails.setUser_type(mLoginDetails.getData().getUser().getType());
                mUserDetails.setIs_active(1);
                mUserDetails.setCreated_on(mDate);
                mUserDetails.setUpgrade_on(mDate);
                mUserDetails.setPost(post);
                mUserDetails.setClass_section(mLoginDetails.getData().getUser().getProfile().getClassName()+" - "+ mLoginDetails.getData().getUser().getProfile().getSection());
                mUserDetails.setLogin_image_url(mLogo);
                mUserDetails.setBase_url(mBaseUrl);
                mUserDetails.setSchool_name(mSchoolName);
                mUserDetails.setTown(mTown);

                MyDataSource source=new MyDataSource(this);
                source.open();
                source.mUpdateTableUserDetailsByUid(String.valueOf(mLoginDetails.getData().getUser().getUid()), mUserDetails);
                source.close();
            }

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Logs in again with the stored credentials (flag 1). On status 1 it saves the new payload to
     * preferences and the local row, then starts a fresh DashboardActivity with it and finishes
     * this one. FLAG_ACTIVITY_NO_ANIMATION makes the swap look like a redraw. Empty stored
     * credentials skip the save and the relaunch.
     */
    private void mRefreshApp() {
        SharedPreferences mShared=getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String mUsername =mShared.getString("Username", "");
        String mPassword =mShared.getString("Password", "");

        if(AndroidUtils.isInternetConnected(this)) {
            try{
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getLoginDetailsForReffreshButton(mUsername, mPassword,1).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(response.body()!=null){
                            try{
                                if(response.body().get("status").getAsInt()==1) {
                                    Gson mGson=new Gson();
                                    mLoginDetails=mGson.fromJson(response.body(),LoginDetails.class);

                                    if(!mUsername.equalsIgnoreCase("") && !mPassword.equalsIgnoreCase("")){
                                        MySharedPefrences.saveValueInSharedPrefrence(DashboardActivity.this,mLoginDetails,mUsername,mPassword);
                                        mSaveLoginDetailsInLocalDbOnRefresh(mLoginDetails);

                                        Intent intent=new Intent(DashboardActivity.this,DashboardActivity.class);
                                        intent.putExtra("LoginDetails", mLoginDetails);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                        DashboardActivity.this.finish();
                                    } }else {
                                    Toast.makeText(DashboardActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }

                            }catch (Exception e){
                                AndroidUtils.handleException(e);
                            }
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        }else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    private void mAddNewAccount() {
        try{
            MyDataSource source=new MyDataSource(this);
            source.open();
            List<UserDetails> mListUserDetails=source.getAllUserDetailsData();
            source.close();

            final Dialog mDialogUser=new Dialog(DashboardActivity.this);
            Objects.requireNonNull(mDialogUser.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialogUser.setContentView(R.layout.layout_for_multiple_user);

            RecyclerView rv_multiple_user=mDialogUser.findViewById(R.id.rv_multiple_user);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(DashboardActivity.this);
            rv_multiple_user.setLayoutManager(linearLayoutManager);
            AdapterForMultipleAccount adapterForMultipleAccount=new AdapterForMultipleAccount(DashboardActivity.this,mListUserDetails,mDialogUser);
            rv_multiple_user.setAdapter(adapterForMultipleAccount);
            rv_multiple_user.setItemAnimator(new DefaultItemAnimator());

            LinearLayout ll_add_account=mDialogUser.findViewById(R.id.ll_add_account);
            ll_add_account.setOnClickListener(v -> {

                mDialogUser.dismiss();
                final BottomSheetDialog mDialogLogin = new BottomSheetDialog(DashboardActivity.this);
                Objects.requireNonNull(mDialogLogin.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialogLogin.setContentView(R.layout.layout_for_add_account);
                mDialogLogin.setCancelable(false);

                EditText et_username = mDialogLogin.findViewById(R.id.et_username);
                EditText et_password = mDialogLogin.findViewById(R.id.et_password);
                LinearLayout ll_select_school=mDialogLogin.findViewById(R.id.ll_select_school);
                CheckBox cb_showPassword=mDialogLogin.findViewById(R.id.cb_showPassword);

                if(mAllSchools!=null) {

                    if (mAllSchools.getData() != null && mAllSchools.getData().size() == 1) {
                        ll_select_school.setVisibility(View.GONE);
                        mAllSchoolObj = mAllSchools.getData().get(0);
                    }

                    Spinner spin_schools = mDialogLogin.findViewById(R.id.spin_schools);

                    if (mAllSchools.getData() != null && !mAllSchools.getData().isEmpty()) {
                        try {
                            mHashMapForSchools.clear();
                            int m = 0;
                            // One slot more than the school count for the placeholder, for example
                            // 3 schools give 4 labels.
                            mSchoolArr = new String[mAllSchools.getData().size() + 1];
                            mSchoolArr[m] = "-- select --";
                            for (int i = 0; i < mAllSchools.getData().size(); i++) {
                                m++;
                                mSchoolArr[m] = mAllSchools.getData().get(i).getName() + " " + mAllSchools.getData().get(i).getTown();
                                mHashMapForSchools.put(mAllSchools.getData().get(i).getName() + " " + mAllSchools.getData().get(i).getTown(), mAllSchools.getData().get(i));
                            }

                            ArrayAdapter<String> classAdap1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mSchoolArr);
                            classAdap1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spin_schools.setAdapter(classAdap1);

                            spin_schools.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // Position 0 is the placeholder, so it leaves mAllSchoolObj
                                    // unchanged.
                                    if (spin_schools.getSelectedItemPosition() != 0) {
                                        mAllSchoolObj = mHashMapForSchools.get(spin_schools.getSelectedItem().toString());
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                        } catch (Exception e) {
                            AndroidUtils.handleException(e);
                        }
                    }

                    cb_showPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if(isChecked){
                            et_password.setTransformationMethod(null);
                        }else {
                            et_password.setTransformationMethod(new PasswordTransformationMethod());
                        }
                    });

                    // Going back closes the login sheet and reshows the account list, which was
                    // dismissed but not destroyed.
                    LinearLayout ll_back_to_users=mDialogLogin.findViewById(R.id.ll_back_to_users);
                    ll_back_to_users.setOnClickListener(view -> {
                        mDialogLogin.dismiss();
                        mDialogUser.show();
                    });

                    Button btn_login = mDialogLogin.findViewById(R.id.btn_login);
                    btn_login.setOnClickListener(view -> {
                        username = et_username.getText().toString().trim();
                        password = et_password.getText().toString().trim();

                        if (username != null && !username.equalsIgnoreCase("")) {

                            if (password.equalsIgnoreCase("")) {
                                et_password.setFocusable(true);
                                et_password.setError(getResources().getString(R.string.emptyPass));

                            }else if(mAllSchools.getData().size()>1 &&  Objects.requireNonNull(spin_schools).getSelectedItemPosition()==0) {
                                Toast.makeText(DashboardActivity.this, "Please select School !", Toast.LENGTH_SHORT).show();

                            }else if(mAllSchoolObj!=null && mAllSchoolObj.getUrl()!=null && !mAllSchoolObj.getUrl().equalsIgnoreCase("")) {
                                String mBaseURL="https://".concat(mAllSchoolObj.getUrl());
                                mLoginWithAnotherUser(mBaseURL,mDialogLogin);
                            }

                        } else {
                            et_username.setFocusable(true);
                            et_username.setError(getResources().getString(R.string.empty));
                        }

                    });

                    mDialogLogin.show();
                }

            });

            mDialogUser.show();

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Refetches the full school list into mAllSchools behind a progress dialog that cannot be
     * cancelled. Unlike mGetSchoolFromServer it caches nothing in preferences.
     */
    private void getAllSchools() {

        final SweetAlertDialog dialog=new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        if(AndroidUtils.isInternetConnected(DashboardActivity.this)) {

            try{
                Api.getRetrofitInstance().create(ApiInterface.class).getAllSchools().enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                        if(dialog.isShowing()){
                            dialog.dismissWithAnimation();
                        }

                        if(response.body()!=null){
                            mAllSchools=null;
                            Gson mGson=new Gson();
                            mAllSchools=mGson.fromJson(response.body(), AllSchools.class);
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        if(dialog.isShowing()){
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e){
                if(dialog.isShowing()){
                    dialog.dismissWithAnimation();
                }
                AndroidUtils.handleException(e);}
        }else {
            if(dialog.isShowing()){
                dialog.dismissWithAnimation();
            }
            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(DashboardActivity.this);
        }
    }

    /**
     * Inserts a new inactive (0) local account row from a successful add-account login, using the
     * typed username and password. class_section is "class - section" or empty, and the school
     * fields come from mAllSchoolObj when set. The success toast appears only when the insert
     * returns a positive id.
     */
    private void mSaveLoginDetailsInLocalDB(LoginDetails mLoginDetails) {
        try{
            String mDate1=DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date());
            String name;
            String post;

            if(mLoginDetails.getData().getUser().getProfile().getName()==null){
                name=mLoginDetails.getData().getUser().getProfile().getRegistration_no();
            }else {
                name=mLoginDetails.getData().getUser().getProfile().getName();
            }


            if(mLoginDetails.getData().getUser().getProfile().getDesignation()==null){
                post=mLoginDetails.getData().getUser().getProfile().getSeating();
            }else {
                post=mLoginDetails.getData().getUser().getProfile().getDesignation();
            }

            UserDetails mUserDetails=new UserDetails();
            mUserDetails.setUsername(username);
            mUserDetails.setPassword(password);
            mUserDetails.setName(name);
            mUserDetails.setImage_URL(mLoginDetails.getData().getUser().getProfile().getImg());
            mUserDetails.setSid(mLoginDetails.getData().getUser().getProfile().getSid());
            mUserDetails.setPid(mLoginDetails.getData().getUser().getProfile().getPid());
            mUserDetails.setUid(mLoginDetails.getData().getUser().getUid());
            mUserDetails.setEid(mLoginDetails.getData().getUser().getProfile().getId());
            mUserDetails.setUser_type(mLoginDetails.getData().getUser().getType());
            mUserDetails.setIs_active(0);
            mUserDetails.setCreated_on(mDate1);
            mUserDetails.setUpgrade_on(mDate1);
            mUserDetails.setPost(post);

            if(mLoginDetails.getData().getUser().getProfile().getClassName()!=null && mLoginDetails.getData().getUser().getProfile().getSection()!=null)
            {
                mUserDetails.setClass_section(mLoginDetails.getData().getUser().getProfile().getClassName()+" - "+ mLoginDetails.getData().getUser().getProfile().getSection());
            }else {
                mUserDetails.setClass_section("");
            }

            if(mAllSchoolObj!=null) {
                if (mAllSchoolObj.getLogo() != null && mAllSchoolObj.getLogo().getServingUrl() != null) {
                    mUserDetails.setLogin_image_url(mAllSchoolObj.getLogo().getServingUrl());
                }

                if (mAllSchoolObj.getUrl() != null) {
                    mUserDetails.setBase_url(mAllSchoolObj.getUrl());
                }

                if (mAllSchoolObj.getName() != null) {
                    mUserDetails.setSchool_name(mAllSchoolObj.getName());
                }

                if (mAllSchoolObj.getTown() != null) {
                    mUserDetails.setTown(mAllSchoolObj.getTown());
                }
            }

            MyDataSource source=new MyDataSource(this);
            source.open();

            if(source.insertUserDetailsData(mUserDetails)>0){
                Toast.makeText(this, getResources().getString(R.string.account_add_success), Toast.LENGTH_SHORT).show();
            }
            source.close();

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Logs in the typed account against the chosen school's base URL, sending the push token,
     * device id, platform "Android", model and manufacturer. A reply with a non-zero uid either
     * opens the forced password-change dialog, leaving the login sheet open, or closes the sheet
     * and saves the account. An account whose uid already has a local row is reported as already
     * added and is not saved again.
     */
    private void mLoginWithAnotherUser(String mBaseURL, Dialog mDialogLogin) {

        final SweetAlertDialog dialog=new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        String mDeviceId = AndroidUtils.getDeviceId(DashboardActivity.this);
        DeviceName.init(this);
        String mModelName = Build.MODEL;
        String mManufaturer = Build.MANUFACTURER;

        if(AndroidUtils.isInternetConnected(DashboardActivity.this)) {
            try{
                Api.getRetrofitInstanceForAfterLogin(mBaseURL).create(ApiInterface.class).getLoginDetails(username,password,token,mDeviceId,"Android",mModelName,mManufaturer,null).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(dialog.isShowing()){
                            dialog.dismissWithAnimation();
                        }
                        if(response.body()!=null){
                            try{

                                if(response.body()!=null && response.body().get("status").getAsInt()==1){
                                    Gson  mGson=new Gson();
                                    LoginDetails mLoginDetails=mGson.fromJson(response.body(), LoginDetails.class);

                                    if(mLoginDetails!=null && mLoginDetails.getData().getUser().getUid()!=0){
                                        try{
                                            boolean isStrongPwd=mLoginDetails.getData().isStrongPwd();
                                            boolean isShowPwdChange=mLoginDetails.getData().isShowPwdChange();

                                            if (isShowPwdChange){
                                                Utility mUtility=new Utility();
                                                mUtility.mChangePasswordDialog(DashboardActivity.this,isStrongPwd,username,password);

                                            }else {

                                                mDialogLogin.dismiss();
                                                MyDataSource source=new MyDataSource(DashboardActivity.this);
                                                source.open();
                                                List<UserDetails> mListUserDetails=source.getAllUserDetailsDataByUID(mLoginDetails.getData().getUser().getUid());
                                                source.close();

                                                if(mListUserDetails.isEmpty()){
                                                    mSaveLoginDetailsInLocalDB(mLoginDetails);
                                                }else {
                                                    Toast.makeText(DashboardActivity.this, "Account already Added !!", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        }catch (Exception e){
                                            AndroidUtils.handleException(e);
                                        }

                                    }
                                } else {
                                    Toast.makeText(DashboardActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }

                            }catch (Exception e){
                                AndroidUtils.handleException(e);
                            }

                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        if(dialog.isShowing()){
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e){
                AndroidUtils.handleException(e);
                if(dialog.isShowing()){
                    dialog.dismissWithAnimation();
                }
            }
        }else {
            if(dialog.isShowing()){
                dialog.dismissWithAnimation();
            }
            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(DashboardActivity.this);
        }
    }

}
