/*
 * Lets a teacher create a download entry, or edit an existing one, with a date, title,
 * description, one or more target sections and up to five attachments, and then submits it to the
 * server. Each attachment slot is filled by picking a document or taking a photo. The file is
 * uploaded at once, and the JSON that the server returns for it is kept in that slot's string
 * field. The shared slot number mFileFromWhere decides which slot the chooser, the name label and
 * the upload callback all act on. Saving checks the form and sends everything in one call. On
 * success it opens the downloads list and closes this screen.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.db.nascorp.demo.StudentLogin.Activities.StudentDownloadsActivity;
import com.db.nascorp.demo.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Downloads;
import com.db.nascorp.demo.StudentLogin.Entity.HomeWork.HomeWorkAttachment;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.db.nascorp.demo.Utils.FileUploadCallBack;
import com.db.nascorp.demo.Utils.Globalized;
import com.db.nascorp.demo.Utils.MultipleSelectSpinnerPack.KeyValuePairData;
import com.db.nascorp.demo.Utils.MultipleSelectSpinnerPack.MultipleSelectSpinnerWithSearch;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchAddNewDownloadsActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions, so that onRequestPermissionsResult can tell the
     * camera permission answer apart from others.
     */
    private final int MY_REQUEST_CODE_CAMERA = 1;
    private Button btn_save;
    /**
     * Each slot holds the JSON string of an uploaded or preloaded attachment object. An empty
     * string means nothing was attached yet, and null means the user removed it. All five are sent
     * to the save call as they are.
     */
    private String mAttachment_1 = "", mAttachment_2 = "", mAttachment_3 = "", mAttachment_4 = "", mAttachment_5 = "";
    private ImageView iv_attachment_1, iv_attachment_2, iv_attachment_3, iv_attachment_4, iv_attachment_5;
    private TextInputEditText et_title, et_desc;
    private TextView tv_attachment_fileName_1, tv_attachment_fileName_2, tv_attachment_fileName_3, tv_attachment_fileName_4, tv_attachment_fileName_5,
                    tv_Date, tv_spin_section;
    private LinearLayout ll_Date;
    /**
     * Slot number 1 to 5 that was last picked or filled. mOpenFileChooser and mSetAttachments set
     * it, and mSetFileNameAttachment and the upload callback read it when they run.
     */
    private int mFileFromWhere;
    /**
     * Section ids joined by commas, such as "10,11". It is set either from the picker or from the
     * sections of the download being edited, and an empty value blocks saving.
     */
    private String mCommaSeparatedIds = "";
    /**
     * Stays 0 unless mEditDownloads loads an existing download. It is sent with every save.
     */
    private int mDownloadId;
    private ActivityResultLauncher<Intent> openGalleryLauncher, openCameraLauncher;
    /**
     * Target file of the pending camera capture. It is kept across recreation so the camera result
     * can still find the image.
     */
    private File photoFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture target saved in onSaveInstanceState. Without it, a recreated
        // activity would see a null photoFile and drop the photo.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_tch_add_new_downloads);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        findViewByIds();

        Toolbar toolbar = findViewById(R.id.toolbar); //Toolbar
        setSupportActionBar(toolbar);
        //get a support ActionBar corresponding to this toolbar
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.addNewDownloads));
        //remove default title
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Defaults to today's date. The date picker or edit mode may overwrite it.
        tv_Date.setText(AndroidUtils.getCurrentDateIND());
        ll_Date.setOnClickListener(v -> mOpenDatePickerDialog(tv_Date));

        //setup Multi Select Spinner with search
        tv_spin_section.setOnClickListener(v -> mSetupMultiSelectSpinSection());

        // Back Press Handler
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();

            }
        });

        iv_attachment_1.setOnClickListener(v -> mOpenFileChooser(1));
        tv_attachment_fileName_1.setOnClickListener(v -> mRemoveCloseButton(tv_attachment_fileName_1, 1));
        iv_attachment_2.setOnClickListener(v -> mOpenFileChooser(2));
        tv_attachment_fileName_2.setOnClickListener(v -> mRemoveCloseButton(tv_attachment_fileName_2, 2));
        iv_attachment_3.setOnClickListener(v -> mOpenFileChooser(3));
        tv_attachment_fileName_3.setOnClickListener(v -> mRemoveCloseButton(tv_attachment_fileName_3, 3));
        iv_attachment_4.setOnClickListener(v -> mOpenFileChooser(4));
        tv_attachment_fileName_4.setOnClickListener(v -> mRemoveCloseButton(tv_attachment_fileName_4, 4));
        iv_attachment_5.setOnClickListener(v -> mOpenFileChooser(5));
        tv_attachment_fileName_5.setOnClickListener(v -> mRemoveCloseButton(tv_attachment_fileName_5, 5));


        // Both launchers are registered here in onCreate, because AndroidX requires registration
        // before the activity is started.
        openGalleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    try {
                        if (result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null && data.getData() != null) {
                                Uri uri = data.getData();
                                // 1. Get Name & Set Text
                                String fileName = AndroidUtils.getFileNameFromUri(TchAddNewDownloadsActivity.this, uri);
                                if (fileName != null) {
                                    // The name is shown right away, before the upload finishes, in
                                    // the slot given by mFileFromWhere.
                                    mSetFileNameAttachment(fileName);

                                    // 2. Save Bytes
                                    AndroidUtils.mWriteToFileRecommendedLocation(this, uri, fileName);

                                    // 3. Get File
                                    File file = AndroidUtils.mRetrieveFromFileRecommendedLocation(TchAddNewDownloadsActivity.this, fileName);
                                    // The copy is read back by name and uploaded only if it
                                    // exists. Otherwise the name stays visible with no attachment
                                    // data stored.
                                    if (file.exists()) {
                                        mUploadFileToServer(file);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }
                }
        );

        // The camera writes straight into photoFile through EXTRA_OUTPUT, so the result intent
        // carries no data. RESULT_OK alone is enough to proceed.
        openCameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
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

                }
        );

        btn_save.setOnClickListener(v -> mCheckValidations());

        // Edit prefill runs only when the stored user type is not Student. For a Student the form
        // still shows, but empty and with an access denied toast.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String userType = sharedPreferences.getString("UserType", "");
        if (!userType.equalsIgnoreCase("Student")) {
            mEditDownloads();
        } else {
            Toast.makeText(this, getResources().getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
        }


    }//onCreate()


    /**
     * Prefills the form only when the intent's "AddEdit" extra equals "Edit" (ignoring case) and a
     * Downloads object is attached. It also turns the save button into an update button by storing
     * the download id. Empty or null fields are skipped, so the defaults stay in place.
     */
    private void mEditDownloads() {
        try {
            String mFromEdit = getIntent().getStringExtra("AddEdit");
            if (mFromEdit != null) {
                if (mFromEdit.equalsIgnoreCase("Edit")) {
                    Downloads mDownload;
                    mDownload = (Downloads) getIntent().getSerializableExtra("DownloadObj");
                    if (mDownload != null) {
                        mDownloadId = mDownload.getId();
                        btn_save.setText(getResources().getString(R.string.update));

                        //set date
                        if (mDownload.getDate() != null && !mDownload.getDate().
                                equalsIgnoreCase("")) {
                            tv_Date.setText(AndroidUtils.convertDateToFullFormat(mDownload.getDate()));
                        }

                        //set title
                        if (mDownload.getTitle() != null && !mDownload.getTitle().
                                equalsIgnoreCase("")) {
                            et_title.setText(mDownload.getTitle());
                        }

                        //set description
                        if (mDownload.getDescription() != null && !mDownload.getDescription().
                                equalsIgnoreCase("")) {
                            et_desc.setText(mDownload.getDescription());
                        }

                        //set section
                        if (mDownload.getSections() != null && mDownload.getSections().length > 0) {
                            mGetSelectedSecNames(mDownload.getSections());
                        }

                        //set attachments
                        if (mDownload.getAttachments() != null && !mDownload.getAttachments().isEmpty()) {
                            mSetAttachments(mDownload.getAttachments());
                        }


                    }
                }

            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Fills slots 1 to 5 from the first five attachments in list order and ignores any beyond
     * five. Each slot stores the attachment's JSON and shows its file name. After the loop,
     * mFileFromWhere is left at the last filled slot.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    private void mSetAttachments(List<HomeWorkAttachment> getAttachments) {


        try {
            for (int i = 0; i < getAttachments.size(); i++) {
                // This local shadows the field of the same name and holds only the current item's
                // file name. The field is reached through this.mAttachment_1 below.
                String mAttachment_1 = getAttachments.get(i).getFilename();

                if (i == 0) {
                    // mFileFromWhere must be set before mSetFileNameAttachment, because that
                    // method picks the label from it.
                    mFileFromWhere = 1;

                    this.mAttachment_1 = AndroidUtils.getJsonFromObj(getAttachments.get(i));
                    mSetFileNameAttachment(mAttachment_1);

                } else if (i == 1) {
                    mFileFromWhere = 2;

                    mAttachment_2 = AndroidUtils.getJsonFromObj(getAttachments.get(i));
                    mSetFileNameAttachment(mAttachment_1);

                } else if (i == 2) {
                    mFileFromWhere = 3;

                    mAttachment_3 = AndroidUtils.getJsonFromObj(getAttachments.get(i));
                    mSetFileNameAttachment(mAttachment_1);

                } else if (i == 3) {
                    mFileFromWhere = 4;

                    mAttachment_4 = AndroidUtils.getJsonFromObj(getAttachments.get(i));
                    mSetFileNameAttachment(mAttachment_1);

                } else if (i == 4) {
                    mFileFromWhere = 5;

                    mAttachment_5 = AndroidUtils.getJsonFromObj(getAttachments.get(i));
                    mSetFileNameAttachment(mAttachment_1);

                }


            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }

    }

    /**
     * Matches the download's section ids against the globally assigned sections. It then writes
     * the matched names into the label and the ids into mCommaSeparatedIds. If the global list is
     * empty, neither is changed.
     */
    private void mGetSelectedSecNames(int[] getSections) {
        try {
            List<String> s = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            List<KeyValuePairData> dataList = new ArrayList<>();
            List<AttendanceStatuses> mStuSectionPojoList = new ArrayList<>();

            mStuSectionPojoList.addAll(Globalized.mGlobalListOfAssignSections);
            if (!mStuSectionPojoList.isEmpty()) {
                for (AttendanceStatuses i : mStuSectionPojoList) {
                    KeyValuePairData data = new KeyValuePairData();
                    data.setId(i.getId());
                    data.setName(i.getName());
                    data.setSelected(false);
                    dataList.add(data);
                }

                //update selected status
                for (KeyValuePairData bean : dataList) {
                    // Output follows the order of the global list, not of getSections. With global
                    // sections (10,"A"),(11,"B") and getSections {11,10}, the label becomes "A,B"
                    // and the ids "10,11". A repeated id in getSections adds its name twice.
                    for (int sec : getSections) {
                        if (sec == bean.getId()) {
                            bean.setSelected(true);
                            s.add(bean.getName());
                            ids.add(String.valueOf(sec));

                        }
                    }
                }

                String selectedItemsString = String.join(",", s);
                tv_spin_section.setText(selectedItemsString);
                mCommaSeparatedIds = String.join(",", ids);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }


    /**
     * Checks title, description, sections and the first attachment in that order and shows a toast
     * for the first one that fails. Attachments 2 to 5 are optional. Title and description are
     * trimmed before both the check and the save.
     */
    @SuppressLint("NonConstantResourceId")
    private void mCheckValidations() {
        try {
            if (String.valueOf(et_title.getText()).trim().isEmpty()) {
                Toast.makeText(this, "Empty Title !", Toast.LENGTH_SHORT).show();
            } else if (String.valueOf(et_desc.getText()).trim().isEmpty()) {
                Toast.makeText(this, "Empty Description !", Toast.LENGTH_SHORT).show();
            } else if (mCommaSeparatedIds.isEmpty()) {
                Toast.makeText(this, "Empty Sections !", Toast.LENGTH_SHORT).show();
            } else if (mAttachment_1 == null || mAttachment_1.isEmpty()) {
                Toast.makeText(this, "Attachment 1 is mandatory !", Toast.LENGTH_SHORT).show();
            } else {
                mSaveDownloads(String.valueOf(et_title.getText()).trim(),
                        String.valueOf(et_desc.getText()).trim(), String.valueOf(tv_Date.getText()).trim());
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Posts the whole form, along with the username and password stored at login. A non-cancelable
     * progress dialog stays up until the response or failure callback closes it.
     */
    private void mSaveDownloads(String mTitle, String mDesc, String mDate) {
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                SharedPreferences prefs = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                String username = prefs.getString("Username", "");
                String password = prefs.getString("Password", "");

                SweetAlertDialog pDialog = new SweetAlertDialog(TchAddNewDownloadsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                pDialog.setCancelable(false);
                pDialog.show();

                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = apiInterface.mAddNewDownload(username, password, mDownloadId, mDate,
                        mTitle, mDesc, mCommaSeparatedIds, mAttachment_1, mAttachment_2, mAttachment_3, mAttachment_4, mAttachment_5);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {

                            // A status of "1" counts as success and goes back to the list. Any
                            // other status shows the server's "err" text.
                            if (response.body() != null && response.body().get("status").getAsString().
                                    equalsIgnoreCase("1")) {
                                handleBackPress();
                            } else {  //failure
                                Toast.makeText(TchAddNewDownloadsActivity.this,
                                        response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TchAddNewDownloadsActivity.this,
                                    getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        if (pDialog.isShowing())
                            pDialog.dismissWithAnimation();
                        Toast.makeText(TchAddNewDownloadsActivity.this,
                                getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // With no connection, nothing is sent and the form keeps its state so the user can try
            // again.
            AndroidUtils.errorDialogShow(TchAddNewDownloadsActivity.this);
        }

    }

    /**
     * Opens the searchable multi-select dialog with all assigned sections. Its result replaces
     * both the ids and the label text.
     */
    private void mSetupMultiSelectSpinSection() {
        List<KeyValuePairData> dataList = getKeyValuePairDataFromList();
        // Create and show MultiSelectSpinnerWithSearch dialog
        new MultipleSelectSpinnerWithSearch().setMultiSelectItems(this, "Select Options", dataList,
                (selectedIds, selectedItems) -> {
                    Log.d("Selected IDs", selectedIds.toString());
                    Log.d("Selected Items", selectedItems);
                    // Perform actions with selected values
                    if (selectedIds.isEmpty()) {
                        Toast.makeText(this, "No items selected !", Toast.LENGTH_SHORT).show();
                    } else {
                        mCommaSeparatedIds = String.join(",", selectedIds);
                        tv_spin_section.setText(selectedItems);
                    }

                });
    }

    // Builds the section options from the globally assigned sections
    private List<KeyValuePairData> getKeyValuePairDataFromList() {
        List<KeyValuePairData> dataList = new ArrayList<>();
        List<AttendanceStatuses> mStuSectionPojoList = new ArrayList<>(Globalized.mGlobalListOfAssignSections);
        for (AttendanceStatuses pojo : mStuSectionPojoList) {
            // Sections that are null or have no name are skipped here, though mGetSelectedSecNames
            // does not skip them.
            if (pojo != null && pojo.getName() != null) {
                KeyValuePairData data = new KeyValuePairData();
                data.setId(pojo.getId());
                data.setName(pojo.getName());
                dataList.add(data);
            }

        }
        return dataList;
    }

    private void mOpenDatePickerDialog(TextView tvDate) {
        try {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // The picker opens on today's date. The result is written as day-month-year without
            // zero padding. For example, dayOfMonth 5, zero-based monthOfYear 2 and year Y give
            // "5-3-Y".
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year1, monthOfYear, dayOfMonth) -> {
                // This code will be executed when a date is selected.

                // Update the tvDate TextView with the selected date.
                String selectedDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year1;
                tvDate.setText(selectedDate);
            }, year, month, day);

            // Show the DatePickerDialog.
            datePickerDialog.show();
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Returns true for every item. Only the home arrow does anything, and it leaves the same way
     * as the back button.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) { // Handle the up button (back arrow) click here
            handleBackPress();
        }
        return true;
    }

    /**
     * Starts the downloads list activity again and finishes this one. The back button, the up
     * arrow and a successful save all leave this way.
     */
    private void handleBackPress() {
        startActivity(new Intent(TchAddNewDownloadsActivity.this, StudentDownloadsActivity.class));
        finish();
    }

    /**
     * Uploads one file, and on success stores the server's file object as JSON in a slot. The slot
     * is the one mFileFromWhere holds when the callback runs, not when the upload started.
     */
    private void mUploadFileToServer(File file) {
        new AndroidUtils().mUploadFileToServer(TchAddNewDownloadsActivity.this, file, new FileUploadCallBack() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(FileUpload response) {
                // A response without data or a file object is ignored without a message, and the
                // slot keeps its earlier value.
                if (response.getData() != null && response.getData().getFile() != null) {
                    Toast.makeText(TchAddNewDownloadsActivity.this,
                            getResources().getString(R.string.fileUploadSuccess), Toast.LENGTH_SHORT).show();

                    if (mFileFromWhere == 1) {
                        mAttachment_1 = AndroidUtils.getJsonFromObj(response.getData().getFile());
                    } else if (mFileFromWhere == 2) {
                        mAttachment_2 = AndroidUtils.getJsonFromObj(response.getData().getFile());
                    } else if (mFileFromWhere == 3) {
                        mAttachment_3 = AndroidUtils.getJsonFromObj(response.getData().getFile());
                    } else if (mFileFromWhere == 4) {
                        mAttachment_4 = AndroidUtils.getJsonFromObj(response.getData().getFile());
                    } else if (mFileFromWhere == 5) {
                        mAttachment_5 = AndroidUtils.getJsonFromObj(response.getData().getFile());
                    }

                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(TchAddNewDownloadsActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the name and adds a close icon on the label for the slot in mFileFromWhere. Values
     * outside 1 to 5 change nothing.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    private void mSetFileNameAttachment(String mFileName) {
        if (mFileFromWhere == 1) {
            tv_attachment_fileName_1.setVisibility(View.VISIBLE);
            tv_attachment_fileName_1.setText(mFileName);
            mAddCloseButton(tv_attachment_fileName_1);
        } else if (mFileFromWhere == 2) {
            tv_attachment_fileName_2.setVisibility(View.VISIBLE);
            tv_attachment_fileName_2.setText(mFileName);
            mAddCloseButton(tv_attachment_fileName_2);
        } else if (mFileFromWhere == 3) {
            tv_attachment_fileName_3.setVisibility(View.VISIBLE);
            tv_attachment_fileName_3.setText(mFileName);
            mAddCloseButton(tv_attachment_fileName_3);
        } else if (mFileFromWhere == 4) {
            tv_attachment_fileName_4.setVisibility(View.VISIBLE);
            tv_attachment_fileName_4.setText(mFileName);
            mAddCloseButton(tv_attachment_fileName_4);
        } else if (mFileFromWhere == 5) {
            tv_attachment_fileName_5.setVisibility(View.VISIBLE);
            tv_attachment_fileName_5.setText(mFileName);
            mAddCloseButton(tv_attachment_fileName_5);
        }

    }

    /**
     * Places the close icon at the right end of the label. Tapping the label then runs
     * mRemoveCloseButton for that slot.
     */
    private void mAddCloseButton(TextView tvFileName) {
        tvFileName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(this, R.drawable.ic_baseline_close), null);

    }

    /**
     * Clears the slot's attachment to null, empties the label and removes its icon. A null first
     * slot then fails validation just like an empty one.
     */
    private void mRemoveCloseButton(TextView tvFileName, int position) {
        if (position == 1) {
            mAttachment_1 = null;
        } else if (position == 2) {
            mAttachment_2 = null;
        } else if (position == 3) {
            mAttachment_3 = null;
        } else if (position == 4) {
            mAttachment_4 = null;
        } else if (position == 5) {
            mAttachment_5 = null;
        }
        tvFileName.setText("");
        tvFileName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, null);
    }

    /**
     * Records the slot first so that whichever picker returns, camera or document, fills the right
     * slot. The sheet can only be closed with its close button or by choosing a source.
     */
    private void mOpenFileChooser(int fileFrom) {
        mFileFromWhere = fileFrom;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.layout_file_picker);
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        TextView tv_close = bottomSheetDialog.findViewById(R.id.tv_close);
        ImageView iv_camera = bottomSheetDialog.findViewById(R.id.iv_camera);
        ImageView iv_gallery = bottomSheetDialog.findViewById(R.id.iv_choose_gallery);

        tv_close.setOnClickListener(view -> bottomSheetDialog.dismiss());

        iv_camera.setOnClickListener(view -> {
            mTakePictureIntent();
            bottomSheetDialog.dismiss();
        });

        iv_gallery.setOnClickListener(view -> {
            openFileChooserOrCamera();
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();


    }

    /**
     * Without camera permission, this only asks for it. If the permission is granted,
     * onRequestPermissionsResult calls this method again.
     */
    private void mTakePictureIntent() {

        // this block is to check whether the camera permission is allowed or not
        if (checkPermission()) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Does nothing if no app can handle the capture intent.
            if (intent.resolveActivity(getPackageManager()) != null) {

                try {

                    photoFile = createImageFile();
                } catch (IOException ex) {
                    AndroidUtils.handleException(ex);
                }

                // Continue only if the image_folder has been created successfully

                if (photoFile != null) {

                    // The FileProvider authority is the package name, so it must match the
                    // provider authority declared in the manifest or this call throws.
                    Uri photoUri = FileProvider.getUriForFile(this, getPackageName(), photoFile);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                    openCameraLauncher.launch(intent);

                }
            }
        } else {
            requestCameraPermission();
        }
    }

    // this method is for creating an image_folder file name
    private File createImageFile() throws IOException {

        // Create an image_folder file name
        String mImageFileName = "School_Doc_" + AndroidUtils.mGetFileName();

        // Creates an empty file in the app's external Pictures folder. createTempFile adds a
        // unique part between the prefix and ".jpg", so names don't collide.
        File image = File.createTempFile(
                mImageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        Log.e("currentPhotoPath : ", image.getAbsolutePath());
        return image;

    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                MY_REQUEST_CODE_CAMERA
        );
    }

    /**
     * Saves only the photo path, which is the single piece of state onCreate restores.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) outState.putString("photoFile", photoFile.getAbsolutePath());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_REQUEST_CODE_CAMERA) {
            // An empty grantResults, which happens when the request is cancelled, is handled as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                mTakePictureIntent();
            } else {
                // Permission Denied
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Camera permission denied !", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Opens the system document picker for any openable file of any type. The result goes to
     * openGalleryLauncher.
     */
    private void openFileChooserOrCamera() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*"); // Allows any file type
            openGalleryLauncher.launch(intent);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }


    /**
     * Must run right after setContentView and before any listener setup in onCreate, because every
     * field used there is bound here.
     */
    private void findViewByIds() {
        ll_Date = findViewById(R.id.ll_Date);
        tv_Date = findViewById(R.id.tv_Date);
        et_title = findViewById(R.id.et_title);
        et_desc = findViewById(R.id.et_desc);
        tv_spin_section = findViewById(R.id.tv_spin_section);
        iv_attachment_1 = findViewById(R.id.iv_attachment_1);
        tv_attachment_fileName_1 = findViewById(R.id.tv_attachment_fileName_1);
        iv_attachment_2 = findViewById(R.id.iv_attachment_2);
        tv_attachment_fileName_2 = findViewById(R.id.tv_attachment_fileName_2);
        iv_attachment_3 = findViewById(R.id.iv_attachment_3);
        tv_attachment_fileName_3 = findViewById(R.id.tv_attachment_fileName_3);
        iv_attachment_4 = findViewById(R.id.iv_attachment_4);
        tv_attachment_fileName_4 = findViewById(R.id.tv_attachment_fileName_4);
        iv_attachment_5 = findViewById(R.id.iv_attachment_5);
        tv_attachment_fileName_5 = findViewById(R.id.tv_attachment_fileName_5);
        btn_save = findViewById(R.id.btn_save);

    }

}//main
