/*
 * Shows the message thread of one raised query, chosen by the "QueryID" intent extra, and lets the
 * user reply to it. The thread is fetched with the username and password stored in the
 * "LoginDetails" preferences, parsed with Gson and shown in a RecyclerView; swipe-to-refresh
 * fetches it again. A reply bottom sheet collects a message and an optional attachment taken from
 * the document picker or the camera. The attachment is uploaded as soon as it is picked, and the
 * server's file descriptor is kept as JSON in mAttachment until the next reply sends it. A
 * successful reply reloads the thread without a loader, and photoFile is kept in the saved
 * instance state so a camera result can still find its file after the activity is recreated.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import static com.db.nascorp.demo.AndroidUtils.AndroidUtils.getFileNameFromUri;
import static com.db.nascorp.demo.AndroidUtils.AndroidUtils.getJsonFromObj;
import static com.db.nascorp.demo.AndroidUtils.AndroidUtils.handleException;
import static com.db.nascorp.demo.AndroidUtils.AndroidUtils.mGetFileName;
import static com.db.nascorp.demo.AndroidUtils.AndroidUtils.mRetrieveFromFileRecommendedLocation;
import static com.db.nascorp.demo.AndroidUtils.AndroidUtils.mWriteToFileRecommendedLocation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.demo.StudentLogin.Entity.RaiseQuery.QueryThreads;
import com.db.nascorp.demo.StudentLogin.Entity.RaiseQuery.RaiseQueryThreads;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForRaiseQueryThreads;
import com.db.nascorp.demo.Utils.FileUploadCallBack;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class StuRaiseQueryThreadActivity extends AppCompatActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerViewForRaiseQuery;
    /**
     * Replaced by a new list on every successful load in mSetupRecyclerView and handed to a new
     * adapter, so no adapter ever keeps a list that is later changed here.
     */
    private List<QueryThreads> mListOfQueryThreads;
    private Button btn_OpenReplyPopup;
    /**
     * Assigned only in mOpenReplyDialog, from that dialog's layout, so it stays null until the
     * reply dialog has been opened; the gallery and camera result callbacks write the picked file
     * name into it.
     */
    private TextView tv_fileName;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so the camera retry happens only for this request.
     */
    private final int MY_REQUEST_CODE_CAMERA = 1;
    /**
     * JSON of the file descriptor returned by the last successful upload. It is empty until an
     * upload succeeds, is sent with the next reply, and is then set to null, so each upload is
     * attached to at most one reply.
     */
    private String mAttachment = "";
    /**
     * Output target handed to the camera app through EXTRA_OUTPUT; the camera result callback
     * reads it back, which is why it is written to and restored from the instance state.
     */
    private File photoFile = null;
    /**
     * Both launchers are registered in onCreate because registerForActivityResult has to be called
     * before the activity reaches the started state.
     */
    private ActivityResultLauncher<Intent> openGalleryLauncher;
    private ActivityResultLauncher<Intent> openCameraLauncher;

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path saved in onSaveInstanceState, so a camera result delivered after
        // recreation still points at the file the camera wrote.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_stu_raise_query_thread);
        // Has to run after setContentView, because it looks views up in this layout;
        // mSwipeRefreshLayout and btn_OpenReplyPopup are used further down.
        findViewByIDs();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.RaiseQuery));
        // The title is shown through the toolbar's own toolbar_title text view, so the action
        // bar's built-in title is turned off to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // ForBack Button
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        };
        // The system back gesture and the toolbar home arrow both go to handleBackPress, so the
        // activity has one exit path.
        getOnBackPressedDispatcher().addCallback(this, callback);

        // The upload helper takes a File, not a Uri, so the picked content is first written to a
        // local file under its display name and read back from there before it is uploaded.
        openGalleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    try {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null && data.getData() != null) {
                                Uri uri = data.getData();
                                String mFileName = getFileNameFromUri(this, uri);
                                // If no display name can be resolved, the label is not shown and
                                // nothing is copied or uploaded.
                                if (mFileName != null) {
                                    tv_fileName.setVisibility(View.VISIBLE);
                                    tv_fileName.setText(mFileName);
                                    mAddCloseButton(tv_fileName);
                                    mWriteToFileRecommendedLocation(this, uri, mFileName);
                                    File mLatestSchoolActivitiesFile = mRetrieveFromFileRecommendedLocation(this, mFileName);
                                    // Upload The File
                                    if (mLatestSchoolActivitiesFile.exists()) {
                                        mUploadFileToServer(mLatestSchoolActivitiesFile);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        handleException(e);
                    }
                }
        );

        // The camera has already written into photoFile through EXTRA_OUTPUT, so the only work
        // here is to show the temp file's name and upload that file. A cancelled capture (any
        // result other than RESULT_OK) uploads nothing.
        openCameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    try {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            if (photoFile != null) {
                                String fileName = photoFile.getName();
                                tv_fileName.setVisibility(View.VISIBLE);
                                tv_fileName.setText(fileName);
                                mAddCloseButton(tv_fileName);
                                mUploadFileToServer(photoFile);
                            }
                        }
                    } catch (Exception e) {
                        handleException(e);
                    }
                }
        );

        // Method For Setup Data
        try {
            Intent intent = getIntent();
            // Defaults to 0 when the extra is missing, and the same id is captured by the refresh
            // listener below.
            int mQueryID = intent.getIntExtra("QueryID", 0);
            mGetDataFromServer(mQueryID);
            // After a 1000 ms delay the thread is fetched again and the refresh spinner is hidden
            // straight away, that is, when the request is enqueued and not when it completes;
            // mGetDataFromServer shows its own loader for the wait.
            mSwipeRefreshLayout.setOnRefreshListener(() -> {
                // This method performs the actual data-refresh operation. The method calls setRefreshing(false) when it's finished.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    mGetDataFromServer(mQueryID);
                    mSwipeRefreshLayout.setRefreshing(false); // Stop the refreshing indicator
                }, 1000);
            });

            SharedPreferences mPref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
            String mUserType = mPref.getString("UserType", "");
            String mStatus = intent.getStringExtra("Status");
            // The reply button is hidden only when the status is "Closed" (case ignored) and the
            // user type is "Student". Other user types can still reply on a closed query, and a
            // missing Status extra leaves the button visible.
            if (mStatus != null && mStatus.equalsIgnoreCase("Closed") && mUserType.equalsIgnoreCase("Student")) {
                btn_OpenReplyPopup.setVisibility(View.GONE);
            } else {
                btn_OpenReplyPopup.setVisibility(View.VISIBLE);
                btn_OpenReplyPopup.setOnClickListener(v -> mOpenReplyDialog());
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Draws a close icon at the end of the file-name label; the click listener set in
     * mOpenReplyDialog treats a tap on the label as removing the attachment.
     */
    private void mAddCloseButton(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_baseline_close), null);
    }

    /**
     * Uploading is delegated to AndroidUtils. mAttachment is replaced only when the response holds
     * a file object; if the data or the file is null, no toast is shown and the previous
     * attachment value is kept. An error shows the helper's message and also leaves mAttachment
     * unchanged.
     */
    private void mUploadFileToServer(File mFile) {
        AndroidUtils mAndroidUtils = new AndroidUtils();
        mAndroidUtils.mUploadFileToServer(this, mFile, new FileUploadCallBack() {
            @Override
            public void onSuccess(FileUpload mDataForFileUpload) {
                if (mDataForFileUpload.getData() != null && mDataForFileUpload.getData().getFile() != null) {
                    Toast.makeText(StuRaiseQueryThreadActivity.this, getResources().getString(R.string.fileUploadSuccess), Toast.LENGTH_SHORT).show();
                    mAttachment = getJsonFromObj(mDataForFileUpload.getData().getFile());
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(StuRaiseQueryThreadActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Bottom sheet offering the camera or the document picker; it closes right after either one is
     * chosen, and tapping outside does not close it.
     */
    private void mOpenFileChooser() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_file_picker);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_Close = dialog.findViewById(R.id.tv_close);
        ImageView image_openCamera = dialog.findViewById(R.id.iv_camera);
        ImageView image_openGallery = dialog.findViewById(R.id.iv_choose_gallery);

        tv_Close.setOnClickListener(v -> dialog.dismiss());
        image_openCamera.setOnClickListener(v -> {
            mTakePictureIntent();
            dialog.dismiss();
        });
        image_openGallery.setOnClickListener(v -> {
            openFileChooserOrCamera();
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Without camera permission this only requests it; onRequestPermissionsResult calls this
     * method again once permission is granted. If no app can handle ACTION_IMAGE_CAPTURE, nothing
     * happens, and an IOException from createImageFile is passed to handleException.
     */
    private void mTakePictureIntent() {
        if (checkPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    handleException(ex);
                }
                if (photoFile != null) {
                    // The FileProvider authority is the package name, so the manifest has to
                    // declare a provider with that same authority, or getUriForFile throws.
                    Uri photoUri = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    openCameraLauncher.launch(takePictureIntent);
                }
            }
        } else {
            // Request permission to use the camera
            requestCameraPermission();
        }
    }

    /**
     * createTempFile inserts generated characters between the prefix and ".jpg", so repeated
     * captures get distinct files. The app-specific external Pictures directory needs no storage
     * permission.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "School_Doc_" + mGetFileName();
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        // Log the file path
        String currentPhotoPath = image.getAbsolutePath();
        Log.e("currentPhotoPath : ", currentPhotoPath);
        return image;
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) outState.putString("photoFile", photoFile.getAbsolutePath());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check if the permission was granted
        if (requestCode == MY_REQUEST_CODE_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mTakePictureIntent();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    requestCameraPermission();
                }
            }
        }
    }

    /**
     * Despite its name, this opens only the system document picker, limited to openable content
     * and accepting any MIME type; the result goes to openGalleryLauncher.
     */
    private void openFileChooserOrCamera() {
        try {
            Intent intent;
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            openGalleryLauncher.launch(intent);
        } catch (Exception e) {
            handleException(e);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void mOpenReplyDialog() {
        try {
            BottomSheetDialog dialog = new BottomSheetDialog(StuRaiseQueryThreadActivity.this);
            dialog.setContentView(R.layout.layout_for_reply_raise_query);
            dialog.setCanceledOnTouchOutside(false);
            TextView tv_Title = dialog.findViewById(R.id.tv_Title);
            assert tv_Title != null;
            tv_Title.setOnClickListener(v -> dialog.dismiss());
            TextInputEditText et_Message = dialog.findViewById(R.id.et_Message);
            ImageView iv_AttachmentOnClick = dialog.findViewById(R.id.tv_attachment_1);
            // Rebound here so the launcher callbacks update the label of the sheet that is
            // currently open, not one from an earlier dialog.
            tv_fileName = dialog.findViewById(R.id.tv_fileName_1);
            assert iv_AttachmentOnClick != null;
            iv_AttachmentOnClick.setOnClickListener(v -> mOpenFileChooser());
            assert tv_fileName != null;
            tv_fileName.setOnClickListener(v -> mRemoveCloseButton(tv_fileName));
            Button btn_reply = dialog.findViewById(R.id.btn_reply);
            assert btn_reply != null;
            btn_reply.setOnClickListener(v -> mReplyThreadValidation(dialog, 1, et_Message));
            Button btn_DissatisfyEscalate = dialog.findViewById(R.id.btn_DissatisfyEscalate);
            assert btn_DissatisfyEscalate != null;
            btn_DissatisfyEscalate.setOnClickListener(v -> mReplyThreadValidation(dialog, 3, et_Message));
            Button btn_setisfyAndClose = dialog.findViewById(R.id.btn_setisfyAndClose);

            SharedPreferences mPref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
            String mUserType = mPref.getString("UserType", "");
            if (!mUserType.equalsIgnoreCase("Student")) {
                assert btn_setisfyAndClose != null;
                btn_setisfyAndClose.setVisibility(View.GONE);
                btn_DissatisfyEscalate.setVisibility(View.GONE);
            } else {
                assert btn_setisfyAndClose != null;
                btn_setisfyAndClose.setVisibility(View.VISIBLE);
                btn_DissatisfyEscalate.setVisibility(View.VISIBLE);
            }

            assert btn_setisfyAndClose != null;
            btn_setisfyAndClose.setOnClickListener(v -> mReplyThreadValidation(dialog, 2, et_Message));

            dialog.show();
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Clears the stored attachment so the next reply is sent without one. The label stays visible
     * but shows no text and no icon.
     */
    private void mRemoveCloseButton(TextView tv_fileName) {
        mAttachment = null;
        tv_fileName.setText("");
        tv_fileName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * A message that is empty after trimming only shows a toast and leaves the dialog open with
     * its text. Otherwise the dialog is dismissed before the request starts, so it cannot be
     * submitted twice.
     */
    private void mReplyThreadValidation(Dialog dialog, int mReplyType, TextInputEditText et_Message) {
        String mMessage = Objects.requireNonNull(et_Message.getText()).toString().trim();
        if (mMessage.equalsIgnoreCase("")) {
            Toast.makeText(this, "Empty Message !", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            mReplyThreadMessages(mReplyType, mMessage);
        }
    }

    /**
     * Reads the query and category ids from the launching intent (0 when missing) and the "sid"
     * from preferences. The current mAttachment is passed into the call and cleared right after,
     * so it is used once even if the request then fails. A body with status 1 triggers a silent
     * reload; any other status shows the server's "err" text; a null body or a network failure
     * shows the generic error.
     */
    private void mReplyThreadMessages(int mReplyType, String mMessage) {
        if (AndroidUtils.isInternetConnected(StuRaiseQueryThreadActivity.this)) {
            try {
                SweetAlertDialog loader = new SweetAlertDialog(StuRaiseQueryThreadActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                loader.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                loader.setTitleText(getResources().getString(R.string.pleaseWait));
                loader.setCancelable(false);
                loader.show();

                // Getting SharedPreference Data
                SharedPreferences mPref = getSharedPreferences("LoginDetails", MODE_PRIVATE);

                String mUsername = mPref.getString("Username", "");
                String mPassword = mPref.getString("Password", "");
                int Sid = mPref.getInt("sid", 0);
                Intent intent = getIntent();
                int mQueryID = intent.getIntExtra("QueryID", 0);
                int mCategoryID = intent.getIntExtra("CategoryID", 0);
                Call<JsonObject> CallForQueryDetails = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mReplyQueryData(mUsername, mPassword, mQueryID, mCategoryID, mReplyType, Sid, false, mMessage, mAttachment);
                mAttachment = null;
                CallForQueryDetails.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (loader.isShowing()) {
                                loader.dismissWithAnimation();
                            }
                            int mStatus = response.body().get("status").getAsInt();
                            if (mStatus == 1) {
                                // Uses mRefreshActivity rather than mGetDataFromServer, so no
                                // second loader is stacked on the one that was just dismissed.
                                mRefreshActivity(mQueryID);
                                Toast.makeText(StuRaiseQueryThreadActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                            } else {
                                String message = response.body().get("err").getAsString();
                                Toast.makeText(StuRaiseQueryThreadActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loader.isShowing()) {
                                loader.dismissWithAnimation();
                            }
                            Toast.makeText(StuRaiseQueryThreadActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        if (loader.isShowing()) {
                            loader.dismissWithAnimation();
                        }
                        Toast.makeText(StuRaiseQueryThreadActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                handleException(e);
            }
        } else {
            Toast.makeText(StuRaiseQueryThreadActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Fetches the thread behind a non-cancellable loader, which every branch of the callback
     * dismisses. A body with status 1 is passed to mSetupRecyclerView, any other status shows the
     * server's "err" string, and a null body or a failure shows the generic error. With no
     * connection, only a toast and the error dialog are shown.
     */
    @SuppressLint("CheckResult")
    private void mGetDataFromServer(int mQueryID) {
        // Getting SharedPreference Data
        SharedPreferences mPref = getSharedPreferences("LoginDetails", MODE_PRIVATE);

        String mUsername = mPref.getString("Username", "");
        String mPassword = mPref.getString("Password", "");
        if (AndroidUtils.isInternetConnected(StuRaiseQueryThreadActivity.this)) {
            try {
                SweetAlertDialog loader = new SweetAlertDialog(StuRaiseQueryThreadActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                loader.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                loader.setTitleText(getResources().getString(R.string.pleaseWait));
                loader.setCancelable(false);
                loader.show();

                Call<JsonObject> CallForQueryDetails = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mGetRaiseQueryThreads(mUsername, mPassword, mQueryID);
                CallForQueryDetails.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (loader.isShowing()) {
                                loader.dismissWithAnimation();
                            }
                            int mStatus = response.body().get("status").getAsInt();
                            if (mStatus == 1) {
                                mSetupRecyclerView(response.body());
                            } else {
                                String message = response.body().get("err").getAsString();
                                Toast.makeText(StuRaiseQueryThreadActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loader.isShowing()) {
                                loader.dismissWithAnimation();
                            }
                            Toast.makeText(StuRaiseQueryThreadActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        if (loader.isShowing()) {
                            loader.dismissWithAnimation();
                        }
                        Toast.makeText(StuRaiseQueryThreadActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                handleException(e);
            }
        } else {
            Toast.makeText(StuRaiseQueryThreadActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Deserialises the whole response into RaiseQueryThreads and builds a new layout manager,
     * animator and adapter on every call. When the data list is null or empty, the RecyclerView
     * keeps whatever adapter it already had.
     */
    private void mSetupRecyclerView(JsonObject mJsonObject) {
        try {
            // Status is checked again here even though both callers pass only bodies whose status
            // is 1.
            if (mJsonObject != null && mJsonObject.get("status").getAsInt() == 1) {
                Gson gson = new Gson();
                RaiseQueryThreads mRaiseQueryThreads = gson.fromJson(mJsonObject, RaiseQueryThreads.class);
                mListOfQueryThreads = new ArrayList<>();
                if (mRaiseQueryThreads.getData() != null && !mRaiseQueryThreads.getData().isEmpty()) {
                    mListOfQueryThreads.addAll(mRaiseQueryThreads.getData());
                    // Setup Adapter
                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
                    mRecyclerViewForRaiseQuery.setLayoutManager(mLinearLayoutManager);
                    mRecyclerViewForRaiseQuery.setItemAnimator(new DefaultItemAnimator());
                    AdapterForRaiseQueryThreads mAdapterForRaiseQueryThreads = new AdapterForRaiseQueryThreads(StuRaiseQueryThreadActivity.this, mListOfQueryThreads);
                    mRecyclerViewForRaiseQuery.setAdapter(mAdapterForRaiseQueryThreads);
                    // Passes the item count as the target position to scroll toward the end of the
                    // list after each load.
                    mRecyclerViewForRaiseQuery.smoothScrollToPosition(mListOfQueryThreads.size());
                }
            } else {
                // Reached only for a status other than 1; a null object throws in the condition
                // above and ends up in handleException instead.
                String message = mJsonObject.get("err").getAsString();
                Toast.makeText(StuRaiseQueryThreadActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Same request as mGetDataFromServer but with no loader, used after a successful reply. A null
     * body is ignored without any message, while a failure still shows the generic error toast.
     */
    private void mRefreshActivity(int mQueryID) {
        // Getting SharedPreference Data
        SharedPreferences mPref = getSharedPreferences("LoginDetails", MODE_PRIVATE);

        String mUsername = mPref.getString("Username", "");
        String mPassword = mPref.getString("Password", "");
        if (AndroidUtils.isInternetConnected(StuRaiseQueryThreadActivity.this)) {
            try {
                Call<JsonObject> CallForQueryDetails = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mGetRaiseQueryThreads(mUsername, mPassword, mQueryID);
                CallForQueryDetails.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (response.body() != null) {
                            int mStatus = response.body().get("status").getAsInt();
                            if (mStatus == 1) {
                                mSetupRecyclerView(response.body());
                            } else {
                                String message = response.body().get("err").getAsString();
                                Toast.makeText(StuRaiseQueryThreadActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        Toast.makeText(StuRaiseQueryThreadActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                handleException(e);
            }
        } else {
            Toast.makeText(StuRaiseQueryThreadActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Looks up only views from the activity layout; tv_fileName belongs to the reply dialog and is
     * bound in mOpenReplyDialog.
     */
    private void findViewByIDs() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerViewForRaiseQuery = findViewById(R.id.mRecyclerViewForRaiseQuery);
        btn_OpenReplyPopup = findViewById(R.id.btn_OpenReplyPopup);
    }

    // Method to handle the click event //
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the home arrow is handled, but true is returned for every item, so all menu
        // selections count as consumed here.
        int itemID = item.getItemId();
        if (itemID == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    /**
     * The single exit path, shared by the back callback and the home arrow, which simply finishes
     * the activity.
     */
    private void handleBackPress() {
        finish();
    }
}
