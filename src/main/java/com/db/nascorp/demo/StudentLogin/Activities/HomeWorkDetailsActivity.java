/*
 * Shows one homework item and, depending on the stored user type, lets a student or admin view it
 * and submit an answer with up to five uploaded attachments, or lets a teacher approve or reject
 * it. onCreate reads login values from the "LoginDetails" preferences, casts the
 * "HomeWorkDetailsWorkObj" extra to one of two detail types and fills the same text views from
 * whichever one applies. In the submission sheet, tapping an attach icon records a slot number in
 * mFileFromWhere. The gallery or camera launcher then returns a file, mSetFileNameAttachment
 * labels that slot, and mUploadFileToServer stores the server's JSON file description in the
 * matching mAttachment field. mSaveHomeworkSubmission sends the answer together with all five
 * fields, null for empty slots, while the camera path keeps photoFile across activity recreation
 * so the camera result can still find its image.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.ProgressHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.demo.StudentLogin.Entity.HomeWork.HomeWorkDetails;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForHomeworkDetailsAttachments;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork.TchRejectedPendinginformatives;
import com.db.nascorp.demo.Utils.FileUploadCallBack;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeWorkDetailsActivity extends AppCompatActivity {


    /**
     * Filled only on the Student/Admin path; the submit button and the submission sheet read its
     * id and its two submission flags.
     */
    private HomeWorkDetails mHomeWorkDetailsObj;
    /**
     * Filled only on the teacher path; its id feeds the approve and reject buttons.
     */
    private TchRejectedPendinginformatives mTchRejectedPendinginformatives;

    private TextView tv_Title, tv_Subject, tv_class_section, tv_disc, tv_givenBy;
    private LinearLayout ll_download, ll_btn_reject_approved;
    private RecyclerView RV_ListOfAttachments;
    /**
     * Read from preferences in onCreate and read again before a submission; sent as plain
     * parameters with every API call made here.
     */
    private String mUsername, mPassword;

    /**
     * Part of the approve/reject row, which is shown only to teachers.
     */
    Button btn_reject, btn_approve;
    private Button btn_submitHomework;
    /**
     * These belong to the submission bottom sheet, not the activity layout, so they stay null
     * until mCreateDialogForHomeworkSubmission binds them; each newly opened sheet rebinds them to
     * its own views.
     */
    private TextView tv_fileName_1, tv_fileName_2, tv_fileName_3, tv_fileName_4, tv_fileName_5;
    private ActivityResultLauncher<Intent> openGalleryLauncher;
    private ActivityResultLauncher<Intent> openCameraLauncher;
    /**
     * Slot 1 to 5 chosen by the last attach icon tapped; read both when the picked file comes back
     * and again when its upload succeeds, so both the label and the stored JSON go to the same
     * slot.
     */
    private int mFileFromWhere;
    /**
     * Matched in onRequestPermissionsResult to recognise the camera permission reply.
     */
    private final int MY_REQUEST_CODE_CAMERA = 1;
    /**
     * Read from preferences with 0 as the default and sent with the approve/reject request.
     */
    private int eid = 0,uid = 0;
    /**
     * Target file the camera writes into through EXTRA_OUTPUT; its path is saved in
     * onSaveInstanceState and restored in onCreate.
     */
    private File photoFile;
    /**
     * Each mAttachment field holds the JSON of one uploaded file's server description, or null
     * when the slot is empty or was cleared; the submission sends all five as they stand.
     */
    private String mAttachment_1 = null;
    private String mAttachment_2 = null;
    private String mAttachment_3 = null;
    private String mAttachment_4 = null;
    private String mAttachment_5 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first so that the camera launcher's callback, which can arrive after the
        // activity was recreated while the camera app was open, still has the file it must upload.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_home_work_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Views must be bound before the toolbar setup and the role branches below write into
        // them.
        findViewByIds();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is drawn in the toolbar's own text view, so the default title is turned off;
        // the up arrow is handled in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(getResources().getString(R.string.homeworkDetails));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Initialize ActivityResultLaunchers
        openGalleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Gallery result: the picked content is copied into the app's location under
                    // its display name, then the copy is uploaded. The slot label is set before
                    // the copy and upload, so it shows the name even if the upload later fails; a
                    // null name skips the whole step.
                    try  {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null && data.getData() != null) {
                                Uri uriFilePath = data.getData();
                                String mDesFileName = AndroidUtils.getFileNameFromUri(HomeWorkDetailsActivity.this, uriFilePath);
                                if (mDesFileName != null) {
                                    mSetFileNameAttachment(mDesFileName);
                                    AndroidUtils.mWriteToFileRecommendedLocation(this, uriFilePath, mDesFileName);
                                    File file = AndroidUtils.mRetrieveFromFileRecommendedLocation(HomeWorkDetailsActivity.this, mDesFileName);
                                    if (file.exists()) {
                                        mUploadFileToServer(file);
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        AndroidUtils.handleException(e);
                    }
                }
        );

        // The camera app writes straight into photoFile, so the returned Intent is not read;
        // cancelled results are ignored.
        openCameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        try {
                            if (photoFile != null) {
                                mSetFileNameAttachment(photoFile.getName());
                                mUploadFileToServer(photoFile);
                            }
                        }catch (Exception e){
                            AndroidUtils.handleException(e);
                        }
                    }
                }
        );

        // Missing values default to empty strings and 0; an empty user type skips both role
        // branches, leaving the detail views at their layout defaults.
        SharedPreferences SP = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = SP.getString("Username", "");
        mPassword = SP.getString("Password", "");
        String mUserType = SP.getString("UserType", "");
        eid = SP.getInt("eid", 0);
        uid = SP.getInt("uid", 0);

        if (!mUserType.equalsIgnoreCase("")) {
            // Students and admins share the same read-only display and have the approve/reject row
            // hidden.
            if (mUserType.equalsIgnoreCase("Student") || mUserType.equalsIgnoreCase("Admin")) {
                ll_btn_reject_approved.setVisibility(View.GONE);

                try{
                    // The same extra key carries a different type per role; if the sent type does
                    // not match, the cast throws and the catch below handles it.
                    mHomeWorkDetailsObj = (HomeWorkDetails) getIntent().getSerializableExtra("HomeWorkDetailsWorkObj");
                    if (mHomeWorkDetailsObj != null) {

                        // The submit button appears only when the homework asks for online
                        // submission.
                        if(mHomeWorkDetailsObj.isNeedOnlineSubmission()){
                            btn_submitHomework.setVisibility(View.VISIBLE);
                        }else {
                            btn_submitHomework.setVisibility(View.GONE);
                        }

                        // Class and section are joined with one space, e.g. class "8" and section
                        // "B" give "8 B"; a blank class or a null section shows the "not
                        // available" string.
                        if (mHomeWorkDetailsObj.getClassName() != null && !mHomeWorkDetailsObj.getClassName().equalsIgnoreCase("")
                                && mHomeWorkDetailsObj.getSection() != null) {
                            String str_class = mHomeWorkDetailsObj.getClassName();
                            String str_section = " " + mHomeWorkDetailsObj.getSection();
                            String classandsection = str_class + str_section;
                            tv_class_section.setText(classandsection);
                        } else {
                            tv_class_section.setText(getResources().getString(R.string.na));
                        }

                        if (mHomeWorkDetailsObj.getName() != null && !mHomeWorkDetailsObj.getName().equalsIgnoreCase("")) {
                            tv_Title.setText(mHomeWorkDetailsObj.getName());
                        } else {
                            tv_Title.setText(getResources().getString(R.string.na));
                        }
                        if (mHomeWorkDetailsObj.getSubject() != null && !mHomeWorkDetailsObj.getSubject().equalsIgnoreCase("")) {
                            tv_Subject.setText(mHomeWorkDetailsObj.getSubject());
                        } else {
                            tv_Subject.setText(getResources().getString(R.string.na));
                        }
                        if (mHomeWorkDetailsObj.getDescription() != null && !mHomeWorkDetailsObj.getDescription().equalsIgnoreCase("")) {
                            tv_disc.setText(mHomeWorkDetailsObj.getDescription());
                            // Plain text is set first and replaced by parsed HTML only when isHtml
                            // detects markup; flag 0 is the legacy HTML parsing mode.
                            if (AndroidUtils.isHtml(mHomeWorkDetailsObj.getDescription())) {
                                tv_disc.setText(Html.fromHtml(mHomeWorkDetailsObj.getDescription(), 0));
                            }
                        } else {
                            tv_disc.setText(getResources().getString(R.string.na));
                        }
                        if (mHomeWorkDetailsObj.getGivenBy() != null && !mHomeWorkDetailsObj.getGivenBy().equalsIgnoreCase("")) {
                            tv_givenBy.setText("By : " + mHomeWorkDetailsObj.getGivenBy());
                        } else {
                            tv_givenBy.setText("By : " + getResources().getString(R.string.na));
                        }

                        // With no attachments the list keeps its layout-defined visibility.
                        if (mHomeWorkDetailsObj.getAttachmentList() != null && !mHomeWorkDetailsObj.getAttachmentList().isEmpty()) {
                            RV_ListOfAttachments.setVisibility(View.VISIBLE);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(HomeWorkDetailsActivity.this);
                            RV_ListOfAttachments.setLayoutManager(mLayoutManager);
                            AdapterForHomeworkDetailsAttachments mAdapterForHomeworkDetailsAttachments = new AdapterForHomeworkDetailsAttachments(mHomeWorkDetailsObj.getAttachmentList(), HomeWorkDetailsActivity.this);
                            RV_ListOfAttachments.setAdapter(mAdapterForHomeworkDetailsAttachments);
                            RV_ListOfAttachments.setItemAnimator(new DefaultItemAnimator());
                        }
                    }
                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }

            }
            else if (mUserType.equalsIgnoreCase("teacher")) {
                // Teachers see the approve/reject row; the same text views are filled from the
                // teacher-side object.
                ll_btn_reject_approved.setVisibility(View.VISIBLE);
                try{
                    mTchRejectedPendinginformatives = (TchRejectedPendinginformatives) getIntent().getSerializableExtra("HomeWorkDetailsWorkObj");
                    if (mTchRejectedPendinginformatives != null) {

                        if (mTchRejectedPendinginformatives.getId() != null) {
                            // 3 is sent for reject and 2 for approve; the id string is parsed when
                            // a button is tapped, not when the listener is attached.
                            btn_reject.setOnClickListener(view -> mAssignmentApprovedOrRejected(3, Integer.parseInt(mTchRejectedPendinginformatives.getId())));
                            btn_approve.setOnClickListener(view -> mAssignmentApprovedOrRejected(2, Integer.parseInt(mTchRejectedPendinginformatives.getId())));
                        }

                        // Same class-section joining and fallbacks as on the student path.
                        if (mTchRejectedPendinginformatives.getClassName() != null && !mTchRejectedPendinginformatives.getClassName().equalsIgnoreCase("")
                                && mTchRejectedPendinginformatives.getSection() != null) {
                            String str_class = mTchRejectedPendinginformatives.getClassName();
                            String str_section = " " + mTchRejectedPendinginformatives.getSection();
                            String classandsection = str_class + str_section;
                            tv_class_section.setText(classandsection);
                        } else {
                            tv_class_section.setText(getResources().getString(R.string.na));
                        }
                        if (mTchRejectedPendinginformatives.getName() != null && !mTchRejectedPendinginformatives.getName().equalsIgnoreCase("")) {
                            tv_Title.setText(mTchRejectedPendinginformatives.getName());
                        } else {
                            tv_Title.setText(getResources().getString(R.string.na));
                        }
                        if (mTchRejectedPendinginformatives.getSubject() != null && !mTchRejectedPendinginformatives.getSubject().equalsIgnoreCase("")) {
                            tv_Subject.setText(mTchRejectedPendinginformatives.getSubject());
                        } else {
                            tv_Subject.setText(getResources().getString(R.string.na));
                        }
                        // Same plain-then-HTML description handling as on the student path.
                        if (mTchRejectedPendinginformatives.getDescription() != null && !mTchRejectedPendinginformatives.getDescription().equalsIgnoreCase("")) {
                            tv_disc.setText(mTchRejectedPendinginformatives.getDescription());
                            if (AndroidUtils.isHtml(mTchRejectedPendinginformatives.getDescription())) {
                                tv_disc.setText(Html.fromHtml(mTchRejectedPendinginformatives.getDescription(), 0));
                            }
                        } else {
                            tv_disc.setText(getResources().getString(R.string.na));
                        }
                        if (mTchRejectedPendinginformatives.getGivenBy() != null && !mTchRejectedPendinginformatives.getGivenBy().equalsIgnoreCase("")) {
                            tv_givenBy.setText("By : " + mTchRejectedPendinginformatives.getGivenBy());
                        } else {
                            tv_givenBy.setText("By : " + getResources().getString(R.string.na));
                        }
                        if (mTchRejectedPendinginformatives.getAttachments() != null && !mTchRejectedPendinginformatives.getAttachments().isEmpty()) {
                            RV_ListOfAttachments.setVisibility(View.VISIBLE);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(HomeWorkDetailsActivity.this);
                            RV_ListOfAttachments.setLayoutManager(mLayoutManager);
                            AdapterForHomeworkDetailsAttachments mAdapterForHomeworkDetailsAttachments = new AdapterForHomeworkDetailsAttachments(mTchRejectedPendinginformatives.getAttachments(), HomeWorkDetailsActivity.this);
                            RV_ListOfAttachments.setAdapter(mAdapterForHomeworkDetailsAttachments);
                            RV_ListOfAttachments.setItemAnimator(new DefaultItemAnimator());
                        }
                    }
                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }
            }
            // The read-status update is sent only for students, not for admins or teachers, and
            // only when the homework id is present.
            if (mUserType.equalsIgnoreCase("Student")){
                if (mHomeWorkDetailsObj != null && mHomeWorkDetailsObj.getId()!= null) {
                    //sending update is class content read to server
                    new AndroidUtils().mUpdateReadContent(HomeWorkDetailsActivity.this, mHomeWorkDetailsObj.getId(), "homework");
                }
            }
        }

        // Attached for every user type; an already-submitted homework gets a toast instead of a
        // new submission sheet.
        btn_submitHomework.setOnClickListener(view -> {
            if(mHomeWorkDetailsObj.isOnlineSubmission()){
                Toast.makeText(HomeWorkDetailsActivity.this,"This assignment has already been Submitted !", Toast.LENGTH_SHORT).show();
            }else {
                mCreateDialogForHomeworkSubmission();
            }
        });

    }

    /**
     * Maps the current slot number to its label view; a value outside 1 to 5 changes nothing.
     */
    private void mSetFileNameAttachment(String mFileName) {
        if (mFileFromWhere == 1) {
            tv_fileName_1.setVisibility(View.VISIBLE);
            tv_fileName_1.setText(mFileName);
            mAddCloseButton(tv_fileName_1);
        } else if (mFileFromWhere == 2) {
            tv_fileName_2.setVisibility(View.VISIBLE);
            tv_fileName_2.setText(mFileName);
            mAddCloseButton(tv_fileName_2);
        } else if (mFileFromWhere == 3) {
            tv_fileName_3.setVisibility(View.VISIBLE);
            tv_fileName_3.setText(mFileName);
            mAddCloseButton(tv_fileName_3);
        } else if (mFileFromWhere == 4) {
            tv_fileName_4.setVisibility(View.VISIBLE);
            tv_fileName_4.setText(mFileName);
            mAddCloseButton(tv_fileName_4);
        } else if (mFileFromWhere == 5) {
            tv_fileName_5.setVisibility(View.VISIBLE);
            tv_fileName_5.setText(mFileName);
            mAddCloseButton(tv_fileName_5);
        }
    }
    /**
     * The close icon is drawn at the end of the label; the sheet makes a tap anywhere on the label
     * clear the slot.
     */
    private void mAddCloseButton(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_baseline_close), null);
    }

    /**
     * Clears only the local record for the slot and its label text; the view stays visible but
     * blank, and the server-side copy of the upload is not touched.
     */
    private void mRemoveCloseButton(TextView textView , int mFileFrom) {
        if (mFileFrom == 1) {
            mAttachment_1 = null;
        } else if (mFileFrom == 2) {
            mAttachment_2 = null;
        } else if (mFileFrom == 3) {
            mAttachment_3 = null;
        } else if (mFileFrom == 4) {
            mAttachment_4 = null;
        } else if (mFileFrom == 5) {
            mAttachment_5 = null;
        }
        textView.setText("");
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * The slot is recorded before the picker opens so that whichever launcher returns later knows
     * which slot to fill. A touch outside does not close the sheet; only close, camera or gallery
     * does.
     */
    private void mOpenFileChooser(int mFileFrom) {
        mFileFromWhere = mFileFrom;
        final BottomSheetDialog mBsDialog = new BottomSheetDialog(HomeWorkDetailsActivity.this);
        mBsDialog.setContentView(R.layout.layout_file_picker);
        mBsDialog.setCanceledOnTouchOutside(false);
        TextView tv_close = mBsDialog.findViewById(R.id.tv_close);
        ImageView iv_camera = mBsDialog.findViewById(R.id.iv_camera);
        ImageView iv_choose_gallery = mBsDialog.findViewById(R.id.iv_choose_gallery);

        tv_close.setOnClickListener(v -> mBsDialog.dismiss());

        iv_camera.setOnClickListener(v -> {
            mTakePictureIntent();
            mBsDialog.dismiss();
        });

        iv_choose_gallery.setOnClickListener(v -> {
            openFileChooserOrCamera();
            mBsDialog.dismiss();
        });
        mBsDialog.show();
    }

    /**
     * Without camera permission this only asks for it; onRequestPermissionsResult calls back into
     * this method once it is granted. If no app can handle the capture intent, nothing happens.
     */
    private void mTakePictureIntent() {
        // Check camera permission
        if (checkPermission()) {
            // Define an intent
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    // Create a file to store the image
                    photoFile = createImageFile();

                } catch (IOException ex) {
                    AndroidUtils.handleException(ex);
                }
                if (photoFile != null) {
                    // The FileProvider authority is the package name, so the manifest provider
                    // must declare that authority and cover the app's external Pictures directory,
                    // or getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    openCameraLauncher.launch(takePictureIntent);
                }
            }
        } else {
            requestCameraPermission();
        }
    }

    /**
     * createTempFile inserts random characters between prefix and suffix, so repeated captures
     * never reuse a name; the file is created empty in the app-specific external Pictures
     * directory, and the camera later fills it.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "School_Doc_" + AndroidUtils.mGetFileName();
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        Log.e("currentPhotoPath : ", image.getAbsolutePath());
        return image;
    }

    // Check camera permission
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    // Request camera permission
    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_REQUEST_CODE_CAMERA);
    }

    // Handle the result of permission request
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the path lets onCreate rebuild photoFile if the activity is destroyed while the
        // camera app is in front.
        super.onSaveInstanceState(outState);
        if (photoFile != null) outState.putString("photoFile", photoFile.getAbsolutePath());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On grant the capture is started again. On denial the permission is asked again only when
        // the system says a rationale should be shown; after a permanent denial nothing more
        // happens.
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
     * Opens the system document picker for any MIME type; CATEGORY_OPENABLE limits results to
     * content that can be opened as a stream, which the gallery callback needs in order to copy
     * it.
     */
    private void openFileChooserOrCamera() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            openGalleryLauncher.launch(intent);
        } catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * The upload runs through AndroidUtils with the callback below. The slot is taken from
     * mFileFromWhere when the reply arrives, not when the upload starts.
     */
    private void mUploadFileToServer(File file) {
        new AndroidUtils().mUploadFileToServer(HomeWorkDetailsActivity.this, file, new FileUploadCallBack() {
            @Override
            public void onSuccess(FileUpload mFileUpload) {
                // A reply without data or a file gives no toast and leaves the slot's stored JSON
                // unchanged, even though its label already shows the file name.
                if (mFileUpload.getData() != null && mFileUpload.getData().getFile() != null) {
                    Toast.makeText(HomeWorkDetailsActivity.this, getResources().getString(R.string.fileUploadSuccess), Toast.LENGTH_SHORT).show();
                    if (mFileFromWhere == 1) {
                        mAttachment_1 = AndroidUtils.getJsonFromObj(mFileUpload.getData().getFile());
                    } else if (mFileFromWhere == 2) {
                        mAttachment_2 = AndroidUtils.getJsonFromObj(mFileUpload.getData().getFile());
                    } else if (mFileFromWhere == 3) {
                        mAttachment_3 = AndroidUtils.getJsonFromObj(mFileUpload.getData().getFile());
                    } else if (mFileFromWhere == 4) {
                        mAttachment_4 = AndroidUtils.getJsonFromObj(mFileUpload.getData().getFile());
                    } else if (mFileFromWhere == 5) {
                        mAttachment_5 = AndroidUtils.getJsonFromObj(mFileUpload.getData().getFile());
                    }
                }
            }

            @Override
            public void onError(String err) {
                Toast.makeText(HomeWorkDetailsActivity.this, err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the submission sheet and points the five label fields at this sheet's views, so
     * labels written after a pick appear in the sheet now on screen.
     */
    private void mCreateDialogForHomeworkSubmission() {
        try {
            final BottomSheetDialog mBsDialog = new BottomSheetDialog(HomeWorkDetailsActivity.this);
            mBsDialog.setContentView(R.layout.layout_for_homework_submission);
            mBsDialog.setCanceledOnTouchOutside(false);
            TextView tv_Title = mBsDialog.findViewById(R.id.tv_Title);

            // The title doubles as the sheet's close control.
            tv_Title.setOnClickListener(v -> mBsDialog.dismiss());

            TextInputEditText et_answer = mBsDialog.findViewById(R.id.et_answer);

            ImageView iv_attach_1 = mBsDialog.findViewById(R.id.iv_attach_1);
            tv_fileName_1 = mBsDialog.findViewById(R.id.tv_fileName_1);

            ImageView iv_attach_2 = mBsDialog.findViewById(R.id.iv_attach_2);
            tv_fileName_2 = mBsDialog.findViewById(R.id.tv_fileName_2);

            ImageView iv_attach_3 = mBsDialog.findViewById(R.id.iv_attach_3);
            tv_fileName_3 = mBsDialog.findViewById(R.id.tv_fileName_3);

            ImageView iv_attach_4 = mBsDialog.findViewById(R.id.iv_attach_4);
            tv_fileName_4 = mBsDialog.findViewById(R.id.tv_fileName_4);

            ImageView iv_attach_5 = mBsDialog.findViewById(R.id.iv_attach_5);
            tv_fileName_5 = mBsDialog.findViewById(R.id.tv_fileName_5);

            tv_fileName_1.setOnClickListener(view -> mRemoveCloseButton(tv_fileName_1,1));

            tv_fileName_2.setOnClickListener(view -> mRemoveCloseButton(tv_fileName_2,2));

            tv_fileName_3.setOnClickListener(view -> mRemoveCloseButton(tv_fileName_3,3));

            tv_fileName_4.setOnClickListener(view -> mRemoveCloseButton(tv_fileName_4,4));

            tv_fileName_5.setOnClickListener(view -> mRemoveCloseButton(tv_fileName_5,5));

            iv_attach_1.setOnClickListener(view -> mOpenFileChooser(1));

            iv_attach_2.setOnClickListener(view -> mOpenFileChooser(2));

            iv_attach_3.setOnClickListener(view -> mOpenFileChooser(3));

            iv_attach_4.setOnClickListener(view -> mOpenFileChooser(4));

            iv_attach_5.setOnClickListener(view -> mOpenFileChooser(5));

            Button btn_save = mBsDialog.findViewById(R.id.btn_save);

            // An empty or whitespace-only answer is refused; attachments are optional. The sheet
            // is closed right after the request starts, before the server replies.
            btn_save.setOnClickListener(view -> {
                String mAnswer = String.valueOf(et_answer.getText()).trim();
                if (mAnswer.equalsIgnoreCase("")) {
                    Toast.makeText(HomeWorkDetailsActivity.this, getResources().getString(R.string.mAnswerHomework), Toast.LENGTH_SHORT).show();
                } else {
                    // The homework id arrives as a string and is parsed here; a non-numeric id
                    // throws and is handled by the catch below.
                    mSaveHomeworkSubmission(Integer.parseInt(mHomeWorkDetailsObj.getId()), mAnswer);
                    mBsDialog.dismiss();
                }
            });

            mBsDialog.show();
        } catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * The progress dialog is shown before the connectivity check, and the offline branch and both
     * callbacks each close it. Credentials and the student id "sid", default 0, are read again
     * from preferences.
     */
    private void mSaveHomeworkSubmission(int mHomeworkid, String mAnswer) {
        try {
            SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(HomeWorkDetailsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            ProgressHelper mProgressHelper = mSweetAlertDialog.getProgressHelper();
            mProgressHelper.setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText(getResources().getString(R.string.pleaseWait));
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.show();
            SharedPreferences SP = getSharedPreferences("LoginDetails", MODE_PRIVATE);
            mUsername = SP.getString("Username", "");
            mPassword = SP.getString("Password", "");
            int mStuId = SP.getInt("sid", 0);

            if (AndroidUtils.isInternetConnected(HomeWorkDetailsActivity.this)) {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).
                        mSaveStuHomeworkSubmission(mUsername, mPassword, mStuId, mHomeworkid, mAnswer, mAttachment_1, mAttachment_2, mAttachment_3, mAttachment_4, mAttachment_5).
                        enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                try {
                                    if (mSweetAlertDialog.isShowing()) {
                                        mSweetAlertDialog.dismissWithAnimation();
                                    }
                                    if (response.body() != null) {
                                        // Here status is read as an int. A body without "status"
                                        // makes get return null, the call then throws, and the
                                        // catch handles it.
                                        if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                            Toast.makeText(HomeWorkDetailsActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                        } else {
                                            // On any non-1 status the server's "err" text is shown
                                            // as a long toast.
                                            Toast.makeText(HomeWorkDetailsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }catch (Exception e){
                                    AndroidUtils.handleException(e);
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (mSweetAlertDialog.isShowing()) {
                                    mSweetAlertDialog.dismissWithAnimation();
                                }
                                Toast.makeText(HomeWorkDetailsActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                // Offline: no request is made; the dialog is closed and both a toast and an error
                // dialog are shown.
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismissWithAnimation();
                }
                Toast.makeText(HomeWorkDetailsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(HomeWorkDetailsActivity.this);
            }
        } catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Binds only views from the activity layout; the sheet's views are bound when that sheet is
     * built.
     */
    private void findViewByIds() {
        tv_Title = findViewById(R.id.tv_Title);
        tv_Subject = findViewById(R.id.tv_Subject);
        tv_class_section = findViewById(R.id.tv_class_section);
        tv_disc = findViewById(R.id.tv_disc);
        tv_givenBy = findViewById(R.id.tv_givenBy);
        ll_download = findViewById(R.id.ll_download);
        RV_ListOfAttachments = findViewById(R.id.RV_ListOfAttachments);
        ll_btn_reject_approved = findViewById(R.id.ll_btn_reject_approved);
        btn_reject = findViewById(R.id.btn_reject);
        btn_approve = findViewById(R.id.btn_approve);
        btn_submitHomework =  findViewById(R.id.btn_submitHomework);
    }

    /**
     * Type 2 approves and 3 rejects, as set by the teacher buttons; credentials, eid and uid from
     * onCreate go with the homework id.
     */
    private void mAssignmentApprovedOrRejected(int mTypeForApprovedorReject, int mHomeworkid) {

        if (AndroidUtils.isInternetConnected(HomeWorkDetailsActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = apiInterface.mHomeWorkApprovedOrRejected(mUsername, mPassword, eid,uid, mHomeworkid, mTypeForApprovedorReject);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            // Here status is compared as a string; Gson turns a numeric 1 into
                            // "1", so both forms count as success. On success the activity closes
                            // and returns to the previous screen.
                            if (response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                Toast.makeText(HomeWorkDetailsActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(HomeWorkDetailsActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Only transport failures reach here; an empty body in onResponse shows
                        // nothing.
                        Toast.makeText(HomeWorkDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        } else {
            // Offline: no request is sent.
            Toast.makeText(HomeWorkDetailsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(HomeWorkDetailsActivity.this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button. The method returns true for every
        // item, so each menu selection is treated as consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }



}
