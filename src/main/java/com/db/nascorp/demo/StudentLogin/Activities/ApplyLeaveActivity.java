/*
 * Screen where a student either applies for a leave or requests a gate pass, picked by the integer
 * intent extra "leave": 1 shows the leave form and 2 shows the gate pass form. onCreate reads the
 * stored login details, switches the layout into the chosen mode and registers result launchers
 * for the camera and the document picker. An attachment flows from the bottom sheet chooser to a
 * capture or pick, then through mUploadFileToServer, and the server's file JSON lands in the
 * attachment field for the active slot. Submit validates the visible form and posts it with
 * Retrofit; success, back and toolbar home all lead to ApplyLeaveListActivity.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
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
import com.db.nascorp.demo.StudentLogin.Entity.ApplyLeave.ApplyLeaveSave;
import com.db.nascorp.demo.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.demo.Utils.FileUploadCallBack;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyLeaveActivity extends AppCompatActivity {
    private Button btn_submit;
    private LinearLayout ll_dateFrom;
    private TextView tv_dateFrom;
    private LinearLayout ll_upto_date;
    private TextView tv_dateUpto;
    private TextInputEditText et_reason;
    private TextInputEditText et_desc;
    private ImageView iv_attachment_1, iv_attachment_2;
    private TextView tv_attachment_fileName_1, tv_attachment_fileName_2;
    /**
     * Both default to 0 and are replaced in onCreate from the "LoginDetails" preferences; every
     * apply request sends them unchanged.
     */
    private int sid = 0, uid = 0;
    /**
     * mUsername and mPassword come from the same preferences, default to an empty string when
     * absent, and are passed as parameters on both apply calls.
     */
    private String mUsername;
    private String mPassword;
    /**
     * mFromDate through mDesc are set only by mSaveLeaveDetails after every check passes, and
     * mApplyStuLeave reads them straight afterwards.
     */
    private String mFromDate;
    private String mToDate;
    private String mReason;
    private String mDesc;
    /**
     * Holds the JSON of the file object the upload returned: slot 1 goes with a leave, slot 2 with
     * a gate pass. It starts as an empty string when nothing is attached and becomes null once the
     * user taps the file name to remove it; either value is sent as is.
     */
    private String mAttachment_1 = "", mAttachment_2 = "";
    /**
     * Both launchers are registered in onCreate, because the Activity Result API only accepts
     * registration before the activity reaches the started state.
     */
    private ActivityResultLauncher<Intent> openCameraLauncher;
    private ActivityResultLauncher<Intent> openGalleryLauncher;
    private TextView tv_dateTime;
    private LinearLayout ll_pickUpDateTime;
    private TextView tv_pickUpDateTime;
    private TextInputEditText et_reason_gate;
    private LinearLayout ll_leave, ll_gate_pass;
    /**
     * Target of the camera capture. It is kept in a field because a capture that writes to
     * EXTRA_OUTPUT returns no data in its result, so the callback finds the image only through
     * this reference.
     */
    private File photoFile = null;
    /**
     * Attachment slot (1 or 2) that the next captured or picked file belongs to; mOpenFileChooser
     * sets it and the result and upload callbacks read it.
     */
    private int mFileFromWhere;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the camera permission
     * request.
     */
    private final int MY_REQUEST_CODE_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture target saved by onSaveInstanceState, so a camera result that
        // arrives after the activity was recreated still finds its file.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_apply_leave);
        // Must run before mSetupLeaveGatePass and the listeners below, since those use the view
        // fields it fills.
        findViewByIds();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.apply_leave));
        // The title is shown through the custom toolbar_title view, so the default action bar
        // title is switched off to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // May replace the title just set with the gate pass title, depending on the "leave" extra.
        mSetupLeaveGatePass(mTitle);

        // Back does not simply pop this screen; it opens the list screen and finishes, the same as
        // toolbar home and a successful save.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                mFinishActivity();
            }
        });

        // Read once here, so preference changes made while this screen is open are not picked up.
        SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = pref.getString("Username", "");
        mPassword = pref.getString("Password", "");
        sid = pref.getInt("sid", 0);
        uid = pref.getInt("uid", 0);

        btn_submit.setOnClickListener(v -> {
            try {
                // The mode is read again on every tap; any value other than 1 or 2 makes submit do
                // nothing.
                int mWhichLeave = getIntent().getIntExtra("leave", 0);
                if (mWhichLeave == 1) {
                    mSaveLeaveDetails();
                } else if (mWhichLeave == 2) {
                    mSaveGatePassDetails();
                }
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        });

        // Document picker result: the chosen content is copied to an app location through
        // AndroidUtils, the copy is read back as a File and that file is uploaded. The file name
        // is shown before the upload starts, so it appears even if the upload later fails.
        openGalleryLauncher = registerForActivityResult
                (new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            try {
                                if (result.getResultCode() == Activity.RESULT_OK) {
                                    Intent data = result.getData();
                                    // A cancelled pick gives a non-OK result or no URI, and then
                                    // nothing changes.
                                    if (data != null && data.getData() != null) {
                                        Uri uri = data.getData();
                                        String fileName = AndroidUtils.getFileNameFromUri(ApplyLeaveActivity.this, uri);
                                        // Without a resolvable display name nothing is copied,
                                        // shown or uploaded.
                                        if (fileName != null) {
                                            mSetFileNameAttachment(fileName);
                                            AndroidUtils.mWriteToFileRecommendedLocation(ApplyLeaveActivity.this, uri, fileName);
                                            File file = AndroidUtils.mRetrieveFromFileRecommendedLocation(ApplyLeaveActivity.this, fileName);
                                            if (file.exists()) {
                                                mUploadFileToServer(file);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AndroidUtils.handleException(e);
                            }
                        });

        // Camera result: it carries no data because the image was written to the EXTRA_OUTPUT URI,
        // so the code works only from photoFile.
        openCameraLauncher = registerForActivityResult
                (new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                try {
                                    if (photoFile != null) {
                                        String mFileName = photoFile.getName();
                                        mSetFileNameAttachment(mFileName);
                                        mUploadFileToServer(photoFile);
                                    }
                                } catch (Exception e) {
                                    AndroidUtils.handleException(e);
                                }
                            }
                        });
    }

    /*########################################
     **** Save Leave Details
     **#######################################*/
    private void mSaveLeaveDetails() {
        // Checks run in a fixed order (from date, to date, reason, description), and the first one
        // that fails shows its message and stops. For example, with both dates chosen and an empty
        // reason, only the reason error appears and the description is not looked at.
        if (tv_dateFrom.getText() != null && !tv_dateFrom.getText().toString().equalsIgnoreCase("")) {
            if (tv_dateUpto.getText() != null && !tv_dateUpto.getText().toString().equalsIgnoreCase("")) {
                if (et_reason.getText() != null && !et_reason.getText().toString().equalsIgnoreCase("")) {
                    if (et_desc.getText() != null && !et_desc.getText().toString().equalsIgnoreCase("")) {
                        // The values are copied into fields only after all four checks pass,
                        // because mApplyStuLeave reads them from the fields.
                        mFromDate = tv_dateFrom.getText().toString().trim();
                        mToDate = tv_dateUpto.getText().toString().trim();
                        mReason = et_reason.getText().toString().trim();
                        mDesc = et_desc.getText().toString().trim();
                        // The dates are in the unpadded d-M-yyyy form written by
                        // setDatePickerDialog; when the to date does not come after the from date
                        // an alert shows and nothing is sent.
                        if (!AndroidUtils.isToDateAfterFromDate(mFromDate, mToDate)) {
                            errorDialogShow();
                        } else {
                            mApplyStuLeave();
                        }
                    } else {
                        et_desc.setFocusable(true);
                        et_desc.setError(getResources().getString(R.string.pleaseFillDesc));
                        Toast.makeText(this, getResources().getString(R.string.pleaseFillDesc), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    et_reason.setFocusable(true);
                    et_reason.setError(getResources().getString(R.string.emptyReason));
                    Toast.makeText(this, getResources().getString(R.string.pleaseFillReason), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Both date branches show the same message, so it does not say which date is
                // missing.
                Toast.makeText(this, getResources().getString(R.string.PleaseSelectDate), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.PleaseSelectDate), Toast.LENGTH_SHORT).show();
        }
    }

    /*########################################
     **** Save Gate Pass Details
     **#######################################*/
    private void mSaveGatePassDetails() {
        // The reason is checked before the pickup time; tv_pickUpDateTime stays empty until
        // pickDateTime writes to it.
        if (et_reason_gate.getText() != null && !et_reason_gate.getText().toString().equalsIgnoreCase("")) {
            if (tv_pickUpDateTime.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Please select Pickup Date !", Toast.LENGTH_SHORT).show();
            } else {
                // mApplyGatePass reads the form views again itself instead of taking values from
                // here.
                mApplyGatePass();
            }
        } else {
            et_reason_gate.setFocusable(true);
            et_reason_gate.setError(getResources().getString(R.string.pleaseFillReason));
            Toast.makeText(this, getResources().getString(R.string.pleaseFillReason), Toast.LENGTH_SHORT).show();
        }
    }

    /*########################################
     **** To Pick Date & Time
     **#######################################*/
    private void pickDateTime() {
        // One Calendar is shared by both dialogs: the date picker stores year, month and day, then
        // opens the time picker seeded from the calendar's hour and minute. Cancelling the time
        // picker leaves the text unchanged even though a date was picked.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, year, month, dayOfMonth) -> {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                            (view1, hourOfDay, minute) -> {
                                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                calendar.set(Calendar.MINUTE, minute);
                                // The 24-hour picker's choice is written in 12-hour form with a
                                // marker, e.g. 14:05 on day 7 of month index 0 gives "07-01-<year>
                                // 02:05 PM", the same pattern as getCurrentDateTime.
                                String mPickUpDateTime = DateFormat.format("dd-MM-yyyy hh:mm a", calendar).toString();
                                tv_pickUpDateTime.setText(mPickUpDateTime);
                            },
                            calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE), true);
                    timePickerDialog.show();
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /*########################################
     **** Setup Leave And Gate Pass
     **#######################################*/
    private void mSetupLeaveGatePass(TextView mTitle) {
        try {
            // Mode 1 wires the two date rows and attachment slot 1; mode 2 fills the request time
            // and wires attachment slot 2 and the pickup picker. With any other value neither
            // section's visibility is changed and no listener is set.
            int mWhichLeave = getIntent().getIntExtra("leave", 0);
            if (mWhichLeave == 1) {
                ll_leave.setVisibility(View.VISIBLE);
                ll_gate_pass.setVisibility(View.GONE);
                mTitle.setText(getResources().getString(R.string.apply_leave));
                ll_dateFrom.setOnClickListener(v -> setDatePickerDialog(tv_dateFrom));
                ll_upto_date.setOnClickListener(v -> setDatePickerDialog(tv_dateUpto));
                iv_attachment_1.setOnClickListener(v -> mOpenFileChooser(1));
                // Tapping the shown file name, not just its close icon, clears slot 1.
                tv_attachment_fileName_1.setOnClickListener(v -> mRemoveCloseButton(tv_attachment_fileName_1, 1));
            } else if (mWhichLeave == 2) {
                ll_leave.setVisibility(View.GONE);
                ll_gate_pass.setVisibility(View.VISIBLE);
                mTitle.setText(getResources().getString(R.string.apply_gate_pass));
                // The request time is fixed when the screen opens and is later sent as the add
                // date.
                String currentDateTime = getCurrentDateTime();
                tv_dateTime.setText(currentDateTime);
                iv_attachment_2.setOnClickListener(v -> mOpenFileChooser(2));
                tv_attachment_fileName_2.setOnClickListener(v -> mRemoveCloseButton(tv_attachment_fileName_2, 2));
                ll_pickUpDateTime.setOnClickListener(v -> pickDateTime());
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    private void mSetFileNameAttachment(String fileName) {
        // The row is chosen by mFileFromWhere, so it must already hold the slot the file was
        // picked for; any value other than 1 or 2 shows nothing.
        if (mFileFromWhere == 1) {
            tv_attachment_fileName_1.setVisibility(View.VISIBLE);
            tv_attachment_fileName_1.setText(fileName);
            mAddCloseButton(tv_attachment_fileName_1);
        } else if (mFileFromWhere == 2) {
            tv_attachment_fileName_2.setVisibility(View.VISIBLE);
            tv_attachment_fileName_2.setText(fileName);
            mAddCloseButton(tv_attachment_fileName_2);
        }
    }

    /*########################################
     **** Add Close Button to text view
     **#######################################*/
    private void mAddCloseButton(TextView mTextViewID) {
        // The close icon is placed on the right edge of the text view; the remove listener is on
        // the whole view.
        Drawable mCloseButton = ContextCompat.getDrawable(this, R.drawable.ic_baseline_close);
        mTextViewID.setCompoundDrawablesWithIntrinsicBounds(null, null, mCloseButton, null);
    }

    /*########################################
     **** Remove Close Button to text view
     **#######################################*/
    private void mRemoveCloseButton(TextView mTextViewID, int mFileId) {
        // Setting the slot to null means the next submit sends null for that attachment, not the
        // initial empty string.
        if (mFileId == 1) {
            mAttachment_1 = null;
        } else if (mFileId == 2) {
            mAttachment_2 = null;
        }
        // The text and icon are cleared, but the view's visibility is left as it is.
        mTextViewID.setText("");
        mTextViewID.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /*########################################
     **** Upload File to server
     **#######################################*/
    private void mUploadFileToServer(File mFile) {
        // The upload runs in AndroidUtils and answers through FileUploadCallBack; the slot is
        // picked from mFileFromWhere when the callback runs.
        new AndroidUtils().mUploadFileToServer(ApplyLeaveActivity.this, mFile, new FileUploadCallBack() {
            @Override
            public void onSuccess(FileUpload mFileData) {
                // Only a response holding both data and file fills a slot; otherwise no toast is
                // shown and the slot keeps its previous value.
                if (mFileData.getData() != null && mFileData.getData().getFile() != null) {
                    Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.fileUploadSuccess), Toast.LENGTH_SHORT).show();
                    if (mFileFromWhere == 1) {
                        mAttachment_1 = AndroidUtils.getJsonFromObj(mFileData.getData().getFile());
                    } else if (mFileFromWhere == 2) {
                        mAttachment_2 = AndroidUtils.getJsonFromObj(mFileData.getData().getFile());
                    }
                }
            }

            @Override
            public void onError(String mError) {
                // The error text from the upload helper is shown to the user as it is.
                Toast.makeText(ApplyLeaveActivity.this, mError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*************************************************
     **** Alert when From Date is after To Date
     *************************************************/
    private void errorDialogShow() {
        // The dialog cannot be cancelled, so only OK closes it; the leave is not submitted.
        SweetAlertDialog mErrorDialog = new SweetAlertDialog(ApplyLeaveActivity.this, SweetAlertDialog.ERROR_TYPE);
        mErrorDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        mErrorDialog.setTitleText("Alert !");
        mErrorDialog.setContentText("FromDate is greater than ToDate");
        mErrorDialog.setCancelable(false);
        mErrorDialog.setConfirmText("Ok").setConfirmClickListener(SweetAlertDialog::dismissWithAnimation);
        mErrorDialog.show();
    }

    /*************************************************
     **** To get Current Date, Time
     *************************************************/
    public static String getCurrentDateTime() {
        // Formats the current moment in the device locale with the pattern used for pickup times,
        // e.g. "07-01-<year> 02:05 PM".
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault());
        return df.format(c);
    }

    private void mFinishActivity() {
        // The list screen is started before this one finishes, so the user lands on a list that
        // includes any entry just saved.
        startActivity(new Intent(ApplyLeaveActivity.this, ApplyLeaveListActivity.class));
        finish();
    }

    /*########################################
     **** To apply Student Leave
     **#######################################*/
    private void mApplyStuLeave() {
        try {
            // The progress dialog is shown before the connection check, and each exit path below
            // dismisses it: both callbacks and the offline branch.
            SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText(getResources().getString(R.string.pleaseWait));
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.show();

            if (AndroidUtils.isInternetConnected(this)) {
                try {
                    ApiInterface api = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    // Sends the fields filled by mSaveLeaveDetails plus attachment slot 1, which
                    // may be "", null or the uploaded file JSON.
                    Call<ApplyLeaveSave> call = api.applyLeaveData(mUsername, mPassword, sid, uid, mFromDate, mToDate, mReason, mDesc, mAttachment_1);
                    // enqueue runs the request off the main thread, and Retrofit on Android
                    // delivers these callbacks on the main thread, so they may touch views and
                    // show toasts.
                    call.enqueue(new Callback<ApplyLeaveSave>() {
                        @Override
                        public void onResponse(Call<ApplyLeaveSave> call, Response<ApplyLeaveSave> response) {
                            if (mSweetAlertDialog.isShowing()) {
                                mSweetAlertDialog.dismissWithAnimation();
                            }
                            // A null body, as Retrofit returns for non-2xx responses, counts as a
                            // general failure. Only status "1" with data "OK" counts as saved; any
                            // other status or data shows the already-applied message.
                            if (response.body() != null) {
                                if (response.body() != null) {
                                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                                        if (response.body().getData().equalsIgnoreCase("OK")) {
                                            Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.saveSuccessfully), Toast.LENGTH_SHORT).show();
                                            mFinishActivity();
                                        } else {
                                            Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.alreadyApplyThisLeave), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.alreadyApplyThisLeave), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ApplyLeaveSave> call, Throwable t) {
                            if (mSweetAlertDialog.isShowing()) {
                                mSweetAlertDialog.dismissWithAnimation();
                            }
                            Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }

            } else {
                // Offline: the request is never built; the dialog is dismissed and both a toast
                // and the shared AndroidUtils error dialog are shown.
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismissWithAnimation();
                }
                Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(this);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /*########################################
     **** To apply Gate Pass
     **#######################################*/
    private void mApplyGatePass() {
        try {
            SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText(getResources().getString(R.string.pleaseWait));
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.show();

            // The same value is sent with every gate pass; nothing on this screen changes it.
            int mDepartId = 3;
            // Both times use the dd-MM-yyyy hh:mm a pattern: the first was set when the screen
            // opened, the second by pickDateTime.
            String mAddDate = tv_dateTime.getText().toString().trim();
            String mPickDate = tv_pickUpDateTime.getText().toString().trim();
            // mSaveGatePassDetails has already checked that this text is non-empty; were it null,
            // requireNonNull would throw into the outer catch.
            String mReason = Objects.requireNonNull(et_reason_gate.getText()).toString().trim();

            if (AndroidUtils.isInternetConnected(this)) {
                try {
                    ApiInterface api = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    // Attachment slot 2 is sent, which is "", null or the uploaded file JSON.
                    Call<JsonObject> call = api.applyGatePass(mUsername, mPassword, sid, uid, mReason, mDepartId, mAddDate, mPickDate, mAttachment_2);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (mSweetAlertDialog.isShowing()) {
                                mSweetAlertDialog.dismissWithAnimation();
                            }
                            // Success needs a body whose "status" field reads as the integer 1;
                            // anything else, including a null body, shows the already-applied
                            // message.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.saveSuccessfully), Toast.LENGTH_SHORT).show();
                                mFinishActivity();
                            } else {
                                Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.alreadyApplyThisLeave), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A transport or conversion failure dismisses the dialog and shows a
                            // general error, and the screen stays open for another try.
                            if (mSweetAlertDialog.isShowing()) {
                                mSweetAlertDialog.dismissWithAnimation();
                            }
                            Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            } else {
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismissWithAnimation();
                }
                Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(this);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    private void mOpenFileChooser(int whichFile) {
        // The slot is recorded before the sheet opens because both the camera and picker results,
        // and the later upload, read it to decide where the file goes.
        mFileFromWhere = whichFile;
        final BottomSheetDialog mFileChooser = new BottomSheetDialog(this);
        mFileChooser.setContentView(R.layout.layout_file_picker);
        // Touching outside does not close the sheet; it closes only through the close text or
        // after choosing an option.
        mFileChooser.setCanceledOnTouchOutside(false);
        TextView closeBtn = mFileChooser.findViewById(R.id.tv_close);
        ImageView iv_camera = mFileChooser.findViewById(R.id.iv_camera);
        ImageView iv_galleryBtn = mFileChooser.findViewById(R.id.iv_choose_gallery);

        closeBtn.setOnClickListener(view -> mFileChooser.dismiss());

        // The capture flow starts before the sheet is dismissed; if permission is missing, the
        // request is made and the sheet still closes.
        iv_camera.setOnClickListener(view -> {
            mTakePictureIntent();
            mFileChooser.dismiss();
        });

        // Opens the document picker; its result goes to openGalleryLauncher.
        iv_galleryBtn.setOnClickListener(view -> {
            openFileChooserOrCamera();
            mFileChooser.dismiss();
        });
        mFileChooser.show();
    }

    /*########################################
     **** Find View By Id
     **#######################################*/
    private void findViewByIds() {
        // Views for both modes are looked up whatever the mode, since the one layout holds both
        // sections and mSetupLeaveGatePass only toggles their visibility.
        btn_submit = findViewById(R.id.btn_submit);

        ll_dateFrom = findViewById(R.id.ll_dateFrom);
        tv_dateFrom = findViewById(R.id.tv_dateFrom);

        ll_upto_date = findViewById(R.id.ll_upto_date);
        tv_dateUpto = findViewById(R.id.tv_dateUpto);

        et_reason = findViewById(R.id.et_reason);
        et_desc = findViewById(R.id.et_desc);

        iv_attachment_1 = findViewById(R.id.iv_attachment_1);
        iv_attachment_2 = findViewById(R.id.iv_attachment_2);

        tv_attachment_fileName_1 = findViewById(R.id.tv_attachment_fileName_1);
        tv_attachment_fileName_2 = findViewById(R.id.tv_attachment_fileName_2);

        tv_dateTime = findViewById(R.id.tv_dateTime);
        ll_pickUpDateTime = findViewById(R.id.ll_pickUpDateTime);
        tv_pickUpDateTime = findViewById(R.id.tv_pickUpDateTime);
        et_reason_gate = findViewById(R.id.et_reason_gate);

        ll_leave = findViewById(R.id.ll_leave);
        ll_gate_pass = findViewById(R.id.ll_gate_pass);
    }

    /*########################################
     **** On Toolbar Home Pressed
     **#######################################*/
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only home is acted on, but true is returned for every item, so all menu selections are
        // consumed here.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            mFinishActivity();
        }
        return true;
    }

    /*########################################
     **** Set Date Picker Dialog
     **#######################################*/
    private void setDatePickerDialog(TextView mTextDate) {
        int mYear;
        int mMonth;
        int mDay;
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // The dialog opens on today's date. monthOfYear is zero-based, hence the +1, and parts are
        // not padded: day 5 with month index 2 gives "5-3-<year>".
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> mTextDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year), mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    private void mTakePictureIntent() {
        // Without camera permission a request is made instead, and onRequestPermissionsResult
        // calls this method again once it is granted.
        if (checkPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app can handle the capture intent, nothing happens.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    // A new file is created for each capture, replacing the reference to the
                    // previous one; an IOException is passed to the shared handler.
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    AndroidUtils.handleException(ex);
                }
                if (photoFile != null) {
                    // The FileProvider authority used is the package name, so it must match the
                    // authority of the provider declared in the manifest, or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    openCameraLauncher.launch(takePictureIntent);
                }
            }
        } else {
            requestCameraPermission();
        }
    }

    private File createImageFile() throws IOException {
        // createTempFile puts generated characters between the prefix and ".jpg", so repeated
        // captures get distinct names inside the app's own external Pictures folder.
        String imageFileName = "School_Doc_" + AndroidUtils.mGetFileName();
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        String currentPhotoPath = image.getAbsolutePath();
        Log.e("currentPhotoPath : ", currentPhotoPath);
        return image;
    }

    private boolean checkPermission() {
        // Grants can be withdrawn in system settings, so this check runs on each capture attempt.
        return (ContextCompat.checkSelfPermission(ApplyLeaveActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA}, MY_REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "photoFile" so onCreate can rebuild the capture target if the activity is
        // recreated while the camera is open.
        if (photoFile != null) outState.putString("photoFile", photoFile.getAbsolutePath());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_REQUEST_CODE_CAMERA) {
            // An empty result array, as when the request is interrupted, is handled the same as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Starts the capture flow straight after the grant, so the user does not have to
                // tap the camera option again.
                mTakePictureIntent();
            } else {
                // Permission Denied
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // While permission is still not granted after a denial and the system may
                    // still ask, the request is issued again.
                    requestCameraPermission();
                }
            }
        }
    }

    private void openFileChooserOrCamera() {
        try {
            Intent mIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            mIntent.addCategory(Intent.CATEGORY_OPENABLE);
            mIntent.setType("*/*");
            openGalleryLauncher.launch(mIntent);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }
}
