/*
 * Collects a teacher's own leave request: a leave type, a from date with its day type, an upto
 * date with its day type, a reason, a description and up to three image attachments, all sent in
 * one request. The three dropdowns are filled from the shared Globalized lists, and their
 * listeners turn the chosen label back into an id held in an int field, where 0 means nothing
 * chosen. Each attachment icon records its slot in mFileFromWhere before the camera or document
 * picker opens. The result launchers show the file name and upload the file, and the upload
 * callback stores the returned file as JSON in that slot's string. The save button or the send
 * menu item runs mOnBtnClick, which checks the fields in order, then posts them with the login
 * details read from shared preferences.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.demo.Utils.FileUploadCallBack;
import com.db.nascorp.demo.Utils.Globalized;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchApplySelfLeaveActivity extends AppCompatActivity {
    /**
     * One spinner for the leave type and two for day types, one at each end of the leave period.
     */
    private Spinner spin_leave_type,spin_form_leave_type,spin_to_leave_type;
    private LinearLayout ll_from_date,ll_upto_date;
    private TextView tv_from_date,tv_upto_date;
    private TextInputEditText et_reason,et_description;
    private Button btn_save;
    private LinearLayout ll_parent;
    private ImageView iv_attachment_1,iv_attachment_2,iv_attachment_3;
    private TextView tv_attachment_fileName_1,tv_attachment_fileName_2,tv_attachment_fileName_3;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to know the
     * camera prompt has answered.
     */
    private final int MY_REQUEST_CODE_CAMERA = 2;
    /**
     * Attachment slot, 1 to 3, set when the chooser opens. It is read both when the file name is
     * shown and when the upload callback stores its result, so it holds whichever slot was opened
     * last.
     */
    private  int mFileFromWhere;
    private String mUsername;
    private String mPassword;

    /**
     * Each map goes from a display name to its id as a string. A repeated name keeps only the id
     * put last, because put overwrites.
     */
    private final HashMap<String, String> mHashMapForLeaveType=new HashMap<>();
    private final HashMap<String, String> mHashMapForFromLeaveType=new HashMap<>();
    private final HashMap<String, String> mHashMapForToLeaveType =new HashMap<>();
    /**
     * Ids stay 0 until a real item is picked, and mOnBtnClick reads 0 as not chosen. Picking the
     * placeholder again leaves the earlier id in place, because the listeners only write for
     * positions above 0.
     */
    private  int spinLeaveTypeID=0;
    private  int spinLeaveFromTypeID=0;
    private  int spinLeaveToTypeID=0;
    /**
     * Read from shared preferences in onCreate and default to 0 when no value is stored.
     */
    private int eid=0;
    private int uid=0;
    /**
     * Target file for the camera capture. It is created before the camera opens and is kept in the
     * saved state, because the activity can be recreated before the camera result arrives.
     */
    private File photoFile=null;
    private ActivityResultLauncher<Intent> openGalleryLauncher;
    private ActivityResultLauncher<Intent> openCameraLauncher;
    /**
     * Each slot starts as an empty string, holds the uploaded file as JSON after a successful
     * upload, and becomes null when removed. All three are sent as they stand.
     */
    private String mAttachment_1="";
    private String mAttachment_2="";
    private String mAttachment_3="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The photo path is restored before anything else, so a camera result delivered to a
        // recreated activity still finds its file.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_tch_apply_self_leave);
        // Orientation is left to the system, so rotation recreates the activity and resets the
        // form fields kept in this class, all but the photo file, which the saved state keeps.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Must run before any of the view fields below are used, since each of them is null until
        // this assigns it.
        findViewByIDs();
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //getting the actionbar
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tv_toolbar_title=toolbar.findViewById(R.id.toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.apply_leave));
        // The built-in title is hidden because the custom TextView in the toolbar shows the title
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // With no saved login, the name and password come back empty and eid and uid come back 0.
        // Those values are still sent on submit.
        SharedPreferences preferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = preferences.getString("Username", "");
        mPassword = preferences.getString("Password", "");
        eid = preferences.getInt("eid", 0);
        uid = preferences.getInt("uid", 0);

        et_reason.setFocusableInTouchMode(true);

        // The spinner is only built when the global list has entries. Otherwise it has no adapter,
        // spinLeaveTypeID stays 0, and every save stops at the first check.
        if (!Globalized.mGlobleListOfLeaveType.isEmpty()) {
            try {
                // The array is one longer than the list: index 0 holds the placeholder and list
                // item k sits at k+1. For example, a list of Casual (id 4) and Sick (id 7) gives
                // the labels placeholder, Casual, Sick, and the map Casual→"4", Sick→"7". Picking
                // Sick sets spinLeaveTypeID to 7.
                String[] spinnerArray = new String[Globalized.mGlobleListOfLeaveType.size() + 1];
                spinnerArray[0] = "-- select --";
                for (int mPos = 0; mPos < Globalized.mGlobleListOfLeaveType.size(); mPos++) {
                    spinnerArray[mPos + 1] = Globalized.mGlobleListOfLeaveType.get(mPos).getName();
                    mHashMapForLeaveType.put(Globalized.mGlobleListOfLeaveType.get(mPos).getName(), String.valueOf(Globalized.mGlobleListOfLeaveType.get(mPos).getId()));
                }
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                        this, android.R.layout.simple_spinner_item, spinnerArray);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_leave_type.setAdapter(spinnerArrayAdapter);

                spin_leave_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The placeholder at position 0 is skipped, so the field keeps its last
                        // real id, or 0 before any pick.
                        if (spin_leave_type.getSelectedItemPosition() != 0) {
                            // The label is mapped back to its id string and parsed. requireNonNull
                            // throws if the label has no entry in the map.
                            spinLeaveTypeID =Integer.parseInt(Objects.requireNonNull(mHashMapForLeaveType.get(spin_leave_type.getSelectedItem().toString())));

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

            } catch (Exception ex) {
                // A failure here leaves the spinner only partly set up. The exception goes to the
                // shared handler instead of stopping onCreate.
                AndroidUtils.handleException(ex);
            }
        }


        // The same day-type list feeds both the from spinner and the to spinner. Each spinner gets
        // its own map and its own id field, so the two choices stay independent.
        if (!Globalized.mGlobleListOfLeaveDayType.isEmpty()) {
            try {
                String[] spinnerArray = new String[Globalized.mGlobleListOfLeaveDayType.size() + 1];
                spinnerArray[0] = "-- select --";
                for (int mPos = 0; mPos < Globalized.mGlobleListOfLeaveDayType.size(); mPos++) {
                    spinnerArray[mPos + 1] = Globalized.mGlobleListOfLeaveDayType.get(mPos).getName();
                    mHashMapForFromLeaveType.put(Globalized.mGlobleListOfLeaveDayType.get(mPos).getName(), String.valueOf(Globalized.mGlobleListOfLeaveDayType.get(mPos).getId()));
                }
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                        this, android.R.layout.simple_spinner_item, spinnerArray);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_form_leave_type.setAdapter(spinnerArrayAdapter);

                spin_form_leave_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (spin_form_leave_type.getSelectedItemPosition() != 0) {
                            spinLeaveFromTypeID =Integer.parseInt(Objects.requireNonNull(mHashMapForFromLeaveType.get(spin_form_leave_type.getSelectedItem().toString())));

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

            } catch (Exception ex) {
                AndroidUtils.handleException(ex);
            }
        }


        // This builds the same labels again for the upto end, filling mHashMapForToLeaveType so
        // the to choice resolves apart from the from choice.
        if (!Globalized.mGlobleListOfLeaveDayType.isEmpty()) {
            try {
                String[] spinnerArray = new String[Globalized.mGlobleListOfLeaveDayType.size() + 1];
                spinnerArray[0] = "-- select --";
                for (int mPos = 0; mPos < Globalized.mGlobleListOfLeaveDayType.size(); mPos++) {
                    spinnerArray[mPos + 1] = Globalized.mGlobleListOfLeaveDayType.get(mPos).getName();
                    mHashMapForToLeaveType.put(Globalized.mGlobleListOfLeaveDayType.get(mPos).getName(), String.valueOf(Globalized.mGlobleListOfLeaveDayType.get(mPos).getId()));
                }
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                        this, android.R.layout.simple_spinner_item, spinnerArray);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_to_leave_type.setAdapter(spinnerArrayAdapter);

                spin_to_leave_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (spin_to_leave_type.getSelectedItemPosition() != 0) {
                            spinLeaveToTypeID =Integer.parseInt(Objects.requireNonNull(mHashMapForToLeaveType.get(spin_to_leave_type.getSelectedItem().toString())));

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

            } catch (Exception ex) {
                AndroidUtils.handleException(ex);
            }
        }

        // Both date rows share one picker routine, and each passes the TextView that should
        // receive its date.
        ll_from_date.setOnClickListener(view -> setDateOnTextView(tv_from_date));
        ll_upto_date.setOnClickListener(view -> setDateOnTextView(tv_upto_date));

        btn_save.setOnClickListener(view -> mOnBtnClick());


        // registerForActivityResult is called in onCreate because AndroidX requires launchers to
        // be registered before the activity is started.
        openGalleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    try {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null && data.getData() != null) {
                                Uri uri = data.getData();
                                // When no name can be read from the Uri, nothing is shown and
                                // nothing is uploaded.
                                String mFileName = AndroidUtils.getFileNameFromUri(TchApplySelfLeaveActivity.this, uri);

                                if (mFileName!=null) {
                                    mSetFileNameAttachment(mFileName);
                                    // The picked content goes through AndroidUtils under its file
                                    // name, and a File is fetched back by that same name. The
                                    // upload runs only if that File exists.
                                    AndroidUtils.mWriteToFileRecommendedLocation(TchApplySelfLeaveActivity.this, uri, mFileName);

                                    File  mFile = AndroidUtils.mRetrieveFromFileRecommendedLocation(TchApplySelfLeaveActivity.this, mFileName);
                                    if (mFile.exists()) {
                                        mUploadFileToServer(mFile);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }
                });
        openCameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled capture returns another result code, so no name is shown and no
                    // upload starts.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        try {
                            if (photoFile != null) {
                                // The displayed name is the temp file's own name, made by
                                // createImageFile.
                                String mFileName = photoFile.getName();
                                mSetFileNameAttachment(mFileName);
                                mUploadFileToServer(photoFile);
                            }
                        } catch (Exception ex) {
                            AndroidUtils.handleException(ex);
                        }
                    }
                });



        // view listeners
        iv_attachment_1.setOnClickListener(view -> mOpenFileChooser(1));
        // Tapping a shown file name clears that slot. The slot number passed here picks which
        // attachment string is cleared.
        tv_attachment_fileName_1.setOnClickListener(view -> mRemoveCloseButton(tv_attachment_fileName_1,1));

        iv_attachment_2.setOnClickListener(view -> mOpenFileChooser(2));
        tv_attachment_fileName_2.setOnClickListener(view -> mRemoveCloseButton(tv_attachment_fileName_2,2));

        iv_attachment_3.setOnClickListener(view -> mOpenFileChooser(3));
        tv_attachment_fileName_3.setOnClickListener(view -> mRemoveCloseButton(tv_attachment_fileName_3,3));




    }



    /**
     * Shows the picked name in the view for the current slot and adds a close icon to it. A slot
     * value outside 1 to 3 changes nothing.
     */
    private void mSetFileNameAttachment(String mFileName) {

        if (mFileFromWhere==1){

            tv_attachment_fileName_1.setVisibility(View.VISIBLE);
            tv_attachment_fileName_1.setText(mFileName);
            mAddCloseButton(tv_attachment_fileName_1);
        }else if (mFileFromWhere==2){

            tv_attachment_fileName_2.setVisibility(View.VISIBLE);
            tv_attachment_fileName_2.setText(mFileName);
            mAddCloseButton(tv_attachment_fileName_2);
        }else if (mFileFromWhere==3){

            tv_attachment_fileName_3.setVisibility(View.VISIBLE);
            tv_attachment_fileName_3.setText(mFileName);
            mAddCloseButton(tv_attachment_fileName_3);
        }

    }
    /**
     * Puts the close icon at the end of the name. The name's click listener, set in onCreate, acts
     * as the remove action.
     */
    private void mAddCloseButton(TextView mTextView) {
        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(this, R.drawable.ic_baseline_close), null);
    }
    /**
     * Clears the slot's uploaded value to null and blanks the text and icon. The view itself stays
     * visible, only empty.
     */
    private void mRemoveCloseButton(TextView mTextView,int from) {

        if (from==1){
            mAttachment_1=null;
        }else if (from==2){
            mAttachment_2=null;

        }else if (from==3){
            mAttachment_3=null;

        }
        mTextView.setText("");
        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, null);
    }

    /**
     * Checks run in a fixed order, and the first that fails shows its snackbar and stops. For
     * example, with every field set but a blank description, only "Description can not be Empty !"
     * appears and nothing is sent.
     */
    private void mOnBtnClick() {
        try {
            if (spinLeaveTypeID == 0) {
                mShowErrorMessage("Select Leave Type !");
            } else if (tv_from_date.getText().toString().trim().equalsIgnoreCase("")) {
                mShowErrorMessage("Select From Date !");
            } else if (spinLeaveFromTypeID == 0) {
                mShowErrorMessage("Select From Leave Type !");
            } else if (tv_upto_date.getText().toString().trim().equalsIgnoreCase("")) {
                mShowErrorMessage("Select UpTo Date !");
            } else if (spinLeaveToTypeID == 0) {
                mShowErrorMessage("Select To Leave Type !");
            } else if (String.valueOf(et_reason.getText()).trim().equalsIgnoreCase("")) {
                mShowErrorMessage("Reason can not be Empty !");
            } else if (String.valueOf(et_description.getText()).trim().equalsIgnoreCase("")) {
                mShowErrorMessage("Description can not be Empty !");
            } else {
                // The progress dialog cannot be cancelled by the user. Each path below, whether
                // the request succeeds, fails, throws or has no connection, dismisses it.
                SweetAlertDialog progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                progressDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Dates are sent as the text the picker wrote: day-month-year with no zero
                // padding. Nothing here checks that the upto date comes after the from date.
                String mFromDate= tv_from_date.getText().toString().trim();
                String mUptoDate= tv_upto_date.getText().toString().trim();
                String mReason= String.valueOf(et_reason.getText()).trim();

                String mDescription= String.valueOf(et_description.getText()).trim();


                // With no connection, the request is never built. Only the toast and the error
                // dialog are shown.
                if (AndroidUtils.isInternetConnected(this)) {
                    try {
                        // Arguments are passed in the order the mApplySelfLeave parameters expect,
                        // including the three attachment strings.
                        Call<JsonObject> mCall = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mApplySelfLeave(mUsername, mPassword
                                ,eid,uid,spinLeaveTypeID,mFromDate,spinLeaveFromTypeID,mUptoDate,spinLeaveToTypeID,mReason,mDescription,mAttachment_1,mAttachment_2,mAttachment_3);

                        mCall.enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                                // The progress dialog is closed whatever the body holds.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismissWithAnimation();
                                }
                                if (response.body() != null) {
                                    // The status is compared as the string "1". Any other status
                                    // shows the server's err text, and the form stays open for
                                    // another try.
                                    if (response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                        Toast.makeText(TchApplySelfLeaveActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                        // On success the leave list opens and this screen
                                        // finishes, so Back does not return to a form that was
                                        // already sent.
                                        Intent intent = new Intent(TchApplySelfLeaveActivity.this, TchSelfLeaveActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Toast.makeText(TchApplySelfLeaveActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(TchApplySelfLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismissWithAnimation();
                                }
                                Toast.makeText(TchApplySelfLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        // An exception while building or queueing the call would otherwise leave
                        // the non-cancellable dialog on screen, so it is dismissed here.
                        AndroidUtils.handleException(e);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismissWithAnimation();
                        }
                    }
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismissWithAnimation();
                    }
                    Toast.makeText(TchApplySelfLeaveActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(TchApplySelfLeaveActivity.this);
                }

            }
        } catch (Exception ex) {
            AndroidUtils.handleException(ex);
        }
    }


    /**
     * The picker opens on today's date. Its month is 0-based, so 1 is added: picking day 5 of
     * month index 2 writes "5-3-" followed by the year.
     */
    private void setDateOnTextView(TextView view) {
        try {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            @SuppressLint("SetTextI18n") DatePickerDialog datePickerDialog = new DatePickerDialog(TchApplySelfLeaveActivity.this, (datePicker, year, month, day) -> view.setText(day + "-" + (month + 1) + "-" + year), mYear, mMonth, mDay);
            datePickerDialog.show();
        } catch (Exception ex) {
            // catching the exception
            AndroidUtils.handleException(ex);
        }
    }
    /**
     * The snackbar is attached to ll_parent, so it shows over the form.
     */
    private void mShowErrorMessage(String msg) {
        try {
            Snackbar.make(ll_parent, msg, Snackbar.LENGTH_SHORT).show();
        } catch (Exception ex) {
            AndroidUtils.handleException(ex);
        }
    }
    private void findViewByIDs() {
        spin_leave_type=findViewById(R.id.spin_leave_type);
        spin_form_leave_type=findViewById(R.id.spin_form_leave_type);
        spin_to_leave_type=findViewById(R.id.spin_to_leave_type);
        ll_from_date=findViewById(R.id.ll_from_date);
        ll_upto_date=findViewById(R.id.ll_upto_date);
        tv_from_date =findViewById(R.id.tv_from_date);
        tv_upto_date=findViewById(R.id.tv_upto_date);
        et_reason=findViewById(R.id.et_reason);
        et_description=findViewById(R.id.et_description);
        btn_save=findViewById(R.id.btn_save);
        ll_parent=findViewById(R.id.ll_parent);
        iv_attachment_1=findViewById(R.id.iv_attachment_1);
        tv_attachment_fileName_1=findViewById(R.id.tv_attachment_fileName_1);
        iv_attachment_2=findViewById(R.id.iv_attachment_2);
        tv_attachment_fileName_2=findViewById(R.id.tv_attachment_fileName_2);
        iv_attachment_3=findViewById(R.id.iv_attachment_3);
        tv_attachment_fileName_3=findViewById(R.id.tv_attachment_fileName_3);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This adds the send item that onOptionsItemSelected sends to the same checks as the save
        // button.
        getMenuInflater().inflate(R.menu.upload_menu, menu);
        return true;
    }


    /**
     * After the default back handling, this opens the leave list activity and finishes this one,
     * so Back always lands on the list.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(TchApplySelfLeaveActivity.this, TchSelfLeaveActivity.class));
        finish();
    }

    /**
     * The up arrow behaves like Back, and send runs the same checks as the save button. Every item
     * reports true, as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId()==R.id.action_send){

            try {

                mOnBtnClick();

            } catch (Exception ex) {
                AndroidUtils.handleException(ex);
            }
        }
        return true;

    }


    /**
     * The slot is recorded before the sheet opens, because both result launchers and the upload
     * callback read it later. Touching outside does not close the sheet; only close, camera or
     * gallery do.
     */
    private void mOpenFileChooser(int name) {

        this.mFileFromWhere = name;
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_file_picker);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_close=dialog.findViewById(R.id.tv_close);
        ImageView iv_camera=dialog.findViewById(R.id.iv_camera);
        ImageView iv_choose_gallery=dialog.findViewById(R.id.iv_choose_gallery);
        tv_close.setOnClickListener(v -> dialog.dismiss());
        iv_camera.setOnClickListener(v -> {
            mTakePictureIntent();
            dialog.dismiss();
        });
        iv_choose_gallery.setOnClickListener(v -> {
            openFileChooserOrCamera();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Without the CAMERA permission this only requests it. onRequestPermissionsResult calls back
     * here once it is granted.
     */
    private void mTakePictureIntent() {
        if (checkPermission()) {
            Intent fileChooserIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (fileChooserIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    // Create the File where the photo should go
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    AndroidUtils.handleException(ex);
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The FileProvider authority passed is the package name, so the declared
                    // provider authority must be that exact string.
                    Uri photoURI = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                    fileChooserIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // The camera writes into photoFile's Uri, and openCameraLauncher reads that
                    // same field when the result comes back.
                    openCameraLauncher.launch(fileChooserIntent);
                }
            }
        } else {
            requestPermission();
        }
    }

    /**
     * createTempFile adds random digits between the prefix and ".jpg", so names do not clash. If
     * getExternalFilesDir returns null, Java falls back to the default temp directory.
     */
    private File createImageFile() throws IOException {
        String name = "NasCorp_Doc_" + AndroidUtils.mGetFileName();
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(name, ".jpg", storageDir);

        Log.e("currentPhotoPath : ", imageFile.getAbsolutePath());
        return imageFile;
    }

    /**
     * Only the CAMERA permission is checked. The document picker path needs no runtime permission
     * here.
     */
    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        return result == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        try {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_REQUEST_CODE_CAMERA);
        } catch (Exception ex) {
            // all Exception handled here
            AndroidUtils.handleException(ex);
        }
    }
    /**
     * Only the photo path is saved. Other form values are not saved here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) outState.putString("photoFile", photoFile.getAbsolutePath());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_REQUEST_CODE_CAMERA:
                // A grant goes straight on to the capture; a denial asks again only while the
                // permission is still missing and the system would still show the prompt.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    mTakePictureIntent();
                else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                        requestPermission();
                }
                break;
        }
    }


    /**
     * Opens the system document picker limited to openable items of an image MIME type. The result
     * goes to openGalleryLauncher.
     */
    private void openFileChooserOrCamera() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            // Launch the Activity for Result using ActivityResultLauncher
            openGalleryLauncher.launch(intent);
        } catch (Exception ex) {
            AndroidUtils.handleException(ex);
        }
    }

    /**
     * A new AndroidUtils instance is made for each upload. On success the returned file is stored
     * as JSON in the slot named by mFileFromWhere at the time the callback runs.
     */
    private void mUploadFileToServer(File mFile) {

        AndroidUtils mAndroidUtils = new AndroidUtils();
        // Call the method in AndroidUtils to upload the file
        mAndroidUtils.mUploadFileToServer(this, mFile, new FileUploadCallBack() {
            @Override
            public void onSuccess(FileUpload response) {

                // A response with no data or no file stores nothing and shows no toast, leaving
                // the slot's string as it was.
                if (response.getData()!=null){
                    if (response.getData().getFile()!=null){

                        Toast.makeText(TchApplySelfLeaveActivity.this, getResources().getString(R.string.fileUploadSuccess), Toast.LENGTH_SHORT).show();
                        if (mFileFromWhere==1){
                            mAttachment_1= AndroidUtils.getJsonFromObj(response.getData().getFile());
                        }else  if (mFileFromWhere==2){
                            mAttachment_2= AndroidUtils.getJsonFromObj(response.getData().getFile());
                        }else  if (mFileFromWhere==3){
                            mAttachment_3= AndroidUtils.getJsonFromObj(response.getData().getFile());
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                // On error the server's message is shown and the slot's attachment string is left
                // unchanged.
                Toast.makeText(TchApplySelfLeaveActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
