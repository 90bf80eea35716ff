/*
 * Runs the teacher's form for creating or editing an assignment, built from the shared lists in
 * Globalized and sent to the server in a single Retrofit call. Picking a class fills the
 * multi-select section spinner. Each change of the ticked sections rebuilds the subject spinner
 * with the subjects that all ticked sections share. Five attachment slots each take a document or
 * a camera photo, upload it, and keep the server's file record as JSON. mFileFromWhere is the
 * shared state that says which slot the current pick belongs to. mSubmit checks the fields in a
 * fixed order, sends them with the stored login values, and on success returns to
 * TchHomeWorkActivity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.db.nascorp.demo.StudentLogin.Entity.HomeWork.HomeWorkAttachment;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.AllSections;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.CreateAtten;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork.Subjects;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork.TchRejectedPendinginformatives;
import com.db.nascorp.demo.Utils.FileUploadCallBack;
import com.db.nascorp.demo.Utils.Globalized;
import com.db.nascorp.demo.Utils.MultiSelectionSpinner;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in the fields below and is rebuilt on each creation from the intent and
 * Globalized. Only photoFile and mFileFromWhere survive recreation, through onSaveInstanceState.
 */
public class TchAddAssigmentActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions for the camera, and matched again in
     * onRequestPermissionsResult.
     */
    private final int MY_REQUEST_CODE_CAMERA = 1;
    private TextInputEditText et_title, et_description;
    private Spinner spin_subject, spin_Class, spin_Type;
    private Button btn_submit;
    private CheckBox ch_needStudentSubmission;
    private TextView tv_date, tv_date_student;
    /**
     * Read from the "LoginDetails" preferences, defaulting to 0 when missing, and passed unchanged
     * to the create call in mSubmit.
     */
    private int uid, eid;
    /**
     * The AllSections objects ticked in the multi-select spinner, rebuilt from scratch on every
     * tick change. The subject intersection works from this list.
     */
    private List<AllSections> mListOfSections;
    /**
     * Ids of the ticked sections, with id 0 skipped. mSubmit rejects an empty list and sends its
     * toString form, for example "[12, 15]".
     */
    private List<Integer> mListOfSelectedSection;
    /**
     * Login values from preferences, sent as the first two arguments of the create call. Both are
     * "" when the preference is missing.
     */
    private String mPassword, mUsername;
    /**
     * Maps a class display name to its id as a string. A repeated name keeps only the last id put,
     * so looking up that name returns the later class.
     */
    private HashMap<String, String> mHashMapForClass = new HashMap();
    /**
     * Section name to id, cleared and refilled each time a class is chosen. Only the log in
     * mSpinSection reads it here.
     */
    private HashMap<String, String> mHashMapForSection = new HashMap();
    /**
     * Subject name to id. It is never cleared, so each subject list adds to it, and an equal name
     * overwrites the earlier id.
     */
    private HashMap<String, String> mHashMapForSubject = new HashMap();
    private HashMap<String, String> mHashMapForType = new HashMap();
    /**
     * Section names in the same order as listSection in mSpinSection, so index i of the spinner's
     * boolean array refers to listSection.get(i).
     */
    private List<String> mListOfSectionName;
    /**
     * Chosen ids for class, subject and type. 0 means nothing is chosen, and mSubmit refuses to
     * send while any of them is 0.
     */
    private int spinClassID;
    private int spinSubjectID;
    private int spinTypeID;
    /**
     * One value per attachment slot, each the JSON of an uploaded or existing file. A slot is ""
     * until filled and null after its label is tapped. All five go to the server in slot order.
     */
    private String mAttachment = "", mAttachment2 = "", mAttachment3 = "", mAttachment4 = "", mAttachment5 = "";
    /**
     * Holds the student-submission date, shown only while the checkbox is ticked.
     */
    private LinearLayout ll_need_student_submission;
    private TextView tv_attachment_fileName_1, tv_attachment_fileName_2, tv_attachment_fileName_3,
            tv_attachment_fileName_4, tv_attachment_fileName_5;
    private ImageView iv_attachment_1, iv_attachment_2, iv_attachment_3, iv_attachment_4, iv_attachment_5;
    private MultiSelectionSpinner spin_multi_section;
    /**
     * The file the camera app writes into. It is saved in the instance state because the activity
     * can be destroyed while the camera is open.
     */
    private File photoFile = null;
    private ActivityResultLauncher<Intent> openGalleryLauncher;
    private ActivityResultLauncher<Intent> openCameraLauncher;
    /**
     * Stays null for a new assignment. Edit mode sets it from the passed homework object, and it
     * is sent as the id argument of the create call.
     */
    private String mHomeworkId;
    /**
     * Slot number 1 to 5 that the next label, upload result or restored photo belongs to. At 0,
     * before any pick, mSetFileNameAttachment and the upload callback leave every slot alone.
     */
    private int mFileFromWhere = 0;

    /**
     * Creates the three lists up front, so mSpinSection can clear them without null checks.
     */
    public TchAddAssigmentActivity() {
        this.mListOfSectionName = new ArrayList();
        this.mListOfSections = new ArrayList();
        this.mListOfSelectedSection = new ArrayList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_add_assigment);
        // Orientation follows the sensor and user settings. A rotation recreates the activity and
        // rebuilds the form from the intent and the global lists; the photo file and its slot come
        // back from the saved state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Must run right after setContentView and before any listener below touches a view field.
        this.findViewByIds();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.add_assignment));
        // Hides the default title so that only the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Back presses go to handleBackPress, which opens the homework list instead of simply
        // popping this screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        String userType;
        // Same preference file that is read again below for UserType.
        SharedPreferences shared = this.getSharedPreferences("LoginDetails", MODE_PRIVATE);
        this.mUsername = (shared.getString("Username", ""));
        this.mPassword = (shared.getString("Password", ""));
        this.eid = shared.getInt("eid", 0);
        this.uid = shared.getInt("uid", 0);

        // Only toggles visibility. mSubmit still reads tv_date_student when the block is hidden.
        ch_needStudentSubmission.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ll_need_student_submission.setVisibility(View.VISIBLE);
            } else {
                ll_need_student_submission.setVisibility(View.GONE);
            }
        });

        // Shows today's date as day/month/year without zero padding. Calendar.MONTH starts at 0,
        // so month index 2 and day 5 give "5/3/" followed by the year.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String dateFormat = day + "/" + (month + 1) + "/" + year;
        tv_date.setText(dateFormat);
        // The picker always opens on today rather than on the shown text, and a pick overwrites
        // the text in the same d/M/yyyy form.
        tv_date.setOnClickListener(v -> {
            Calendar cal1 = Calendar.getInstance();
            int year1 = cal1.get(Calendar.YEAR);
            int month1 = cal1.get(Calendar.MONTH);
            int day1 = cal1.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year11, month11, dayOfMonth) -> {
                String date = dayOfMonth + "/" + (month11 + 1) + "/" + year11;
                tv_date.setText(date);
            }, year1, month1, day1);
            datePickerDialog.show();
        });

        // No default is set for the student date here, so the picker fills it, in the same format
        // as tv_date.
        tv_date_student.setOnClickListener(v -> {
            Calendar cal12 = Calendar.getInstance();
            int year12 = cal12.get(Calendar.YEAR);
            int month12 = cal12.get(Calendar.MONTH);
            int day12 = cal12.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year13, month13, dayOfMonth) -> {
                String date = dayOfMonth + "/" + (month13 + 1) + "/" + year13;
                tv_date_student.setText(date);
            }, year12, month12, day12);
            datePickerDialog.show();
        });
        // With an empty global class list the spinner gets no adapter, spinClassID stays 0, and
        // mSubmit stops at the select_class message.
        try {
            if (!Globalized.mGlobalListOfClass.isEmpty()) {
                // One extra cell for the placeholder at position 0, so class i appears at position
                // i + 1.
                String[] classArr = new String[Globalized.mGlobalListOfClass.size() + 1];
                classArr[0] = "-- select --";

                for (int i = 0; i < Globalized.mGlobalListOfClass.size(); i++) {
                    classArr[i + 1] = Globalized.mGlobalListOfClass.get(i).getName();
                    mHashMapForClass.put(Globalized.mGlobalListOfClass.get(i).getName(),
                            String.valueOf(Globalized.mGlobalListOfClass.get(i).getId()));
                }

                final ArrayAdapter<String> adapterClasses = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, classArr);
                adapterClasses.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_Class.setAdapter(adapterClasses);

                spin_Class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // A spinner reports its first selection, position 0, once it has an
                        // adapter. This check ignores that call and any later pick of the
                        // placeholder.
                        if (spin_Class.getSelectedItemPosition() != 0) {
                            // The id comes from the name map. requireNonNull throws if the shown
                            // name has no entry.
                            spinClassID = Integer.parseInt(Objects.requireNonNull(mHashMapForClass.get(spin_Class.getSelectedItem().toString())));
                            if (spinClassID != 0) {
                                // Rebuilds the sections for the new class, which also clears
                                // earlier section ticks and resets the subject id.
                                mSpinSection(spinClassID);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }

        // Same placeholder and name-to-id pattern as the class spinner, but nothing depends on the
        // chosen type except spinTypeID.
        try {
            if (!Globalized.mGlobalListOfType.isEmpty()) {
                String[] typeArr = new String[Globalized.mGlobalListOfType.size() + 1];
                typeArr[0] = "-- select --";

                for (int i = 0; i < Globalized.mGlobalListOfType.size(); i++) {
                    typeArr[i + 1] = Globalized.mGlobalListOfType.get(i).getName();
                    mHashMapForType.put(Globalized.mGlobalListOfType.get(i).getName(),
                            String.valueOf(Globalized.mGlobalListOfType.get(i).getId()));
                }

                final ArrayAdapter<String> adapterType = new ArrayAdapter<>(
                        this, android.R.layout.simple_spinner_item, typeArr);
                adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_Type.setAdapter(adapterType);

                spin_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        if (spin_Type.getSelectedItemPosition() != 0) {
                            spinTypeID = Integer.parseInt(Objects.requireNonNull(mHashMapForType.get(spin_Type.getSelectedItem().toString())));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }

        // Each image starts a pick for its slot. Tapping the matching name label clears that slot
        // through mRemoveCloseButton.
        btn_submit.setOnClickListener(v -> mSubmit());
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

        // Both launchers are registered in onCreate, because registerForActivityResult must be
        // called before the activity is started.
        openGalleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    try {
                        if (result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            // A cancelled pick, or a result without a URI, changes nothing.
                            if (data != null && data.getData() != null) {
                                Uri uri = data.getData();
                                String fileName = AndroidUtils.getFileNameFromUri(this, uri);

                                if (fileName != null) {
                                    // The label goes into the slot stored in mFileFromWhere by
                                    // mOpenFileChooser, or restored from the saved state after a
                                    // recreation.
                                    mSetFileNameAttachment(fileName);

                                    // Copy to recommended location
                                    AndroidUtils.mWriteToFileRecommendedLocation(this, uri, fileName);

                                    // The upload sends the copied file, not the picked URI, and
                                    // only if the copy exists.
                                    File finalFile = AndroidUtils.mRetrieveFromFileRecommendedLocation(this, fileName);
                                    if (finalFile.exists()) {
                                        mUploadFileToServer(finalFile);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }
                });

        // The camera result carries no image data, because the picture was written straight into
        // photoFile through EXTRA_OUTPUT.
        openCameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        try {
                            // photoFile is null if no capture file was ever created and none was
                            // restored. In that case a successful result is ignored.
                            if (photoFile != null) {
                                String fileName = photoFile.getName();
                                mSetFileNameAttachment(fileName);
                                mUploadFileToServer(
                                        photoFile
                                );
                            }
                        } catch (Exception e) {
                            AndroidUtils.handleException(e);
                        }
                    }
                });

        // A "Student" UserType, in any case, only skips the edit prefill and shows access_denied.
        // The listeners above are already in place.
        SharedPreferences sharedPreferences = this.getSharedPreferences("LoginDetails", MODE_PRIVATE);
        userType = sharedPreferences.getString("UserType", "");
        if (!userType.equalsIgnoreCase("Student")) {
            mEditHomework();
        } else {
            Toast.makeText(this, getResources().getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
        }
        // Restored after mEditHomework, so a saved slot number overrides the last slot that the
        // prefill left in mFileFromWhere.
        if (savedInstanceState != null) {
            String photoPath = savedInstanceState.getString("photoFilePath");
            if (photoPath != null) {
                photoFile = new File(photoPath);
            }
            mFileFromWhere = savedInstanceState.getInt("fileFromWhere", mFileFromWhere);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFilePath", photoFile.getAbsolutePath());
        }
        outState.putInt("fileFromWhere", mFileFromWhere);
    }

    /**
     * Prefills only when the "AddEdit" extra equals "Edit", ignoring case. It sets the id, button
     * text, date, title, description and attachments. Empty strings keep the defaults. Class,
     * sections, subject and type are not prefilled, so they must be chosen again before mSubmit
     * passes.
     */
    private void mEditHomework() {
        try {
            String addEdit = getIntent().getStringExtra("AddEdit");
            if (addEdit != null) {
                if (addEdit.equalsIgnoreCase("Edit")) {
                    // A wrong extra type throws ClassCastException, which the catch below handles,
                    // leaving the form blank.
                    TchRejectedPendinginformatives homeWorkTeacher = (TchRejectedPendinginformatives) getIntent().getSerializableExtra("HomeWorkObj");
                    if (homeWorkTeacher != null) {
                        mHomeworkId = homeWorkTeacher.getId();
                        btn_submit.setText(getResources().getString(R.string.update));
                        if (homeWorkTeacher.getDate() != null && !homeWorkTeacher.getDate().equalsIgnoreCase("")) {
                            tv_date.setText(homeWorkTeacher.getDate());
                        }
                        if (homeWorkTeacher.getName() != null && !homeWorkTeacher.getName().equalsIgnoreCase("")) {
                            et_title.setText(homeWorkTeacher.getName());
                        }
                        if (homeWorkTeacher.getDescription() != null && !homeWorkTeacher.getDescription().equalsIgnoreCase("")) {
                            et_description.setText(homeWorkTeacher.getDescription());
                        }
                        if (homeWorkTeacher.getAttachments() != null && !homeWorkTeacher.getAttachments().isEmpty()) {
                            mSetAttachments(homeWorkTeacher.getAttachments());
                        }
                    }
                }
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Puts list index i into slot i + 1, so only the first five attachments are used. Each one is
     * stored as the JSON of its HomeWorkAttachment, so unchanged files are sent again on update.
     * mFileFromWhere is set first because mSetFileNameAttachment reads it. With three attachments
     * it ends at 3.
     */
    private void mSetAttachments(List<HomeWorkAttachment> attachments) {
        try {
            for (int i = 0; i < attachments.size(); i++) {
                HomeWorkAttachment filePath = attachments.get(i);
                String fileName = filePath.getFilename();

                if (i == 0) {
                    mFileFromWhere = 1;
                    mAttachment = AndroidUtils.getJsonFromObj(attachments.get(i));
                    mSetFileNameAttachment(fileName);
                } else if (i == 1) {
                    mFileFromWhere = 2;
                    mAttachment2 = AndroidUtils.getJsonFromObj(attachments.get(i));
                    mSetFileNameAttachment(fileName);
                } else if (i == 2) {
                    mFileFromWhere = 3;
                    mAttachment3 = AndroidUtils.getJsonFromObj(attachments.get(i));
                    mSetFileNameAttachment(fileName);
                } else if (i == 3) {
                    mFileFromWhere = 4;
                    mAttachment4 = AndroidUtils.getJsonFromObj(attachments.get(i));
                    mSetFileNameAttachment(fileName);
                } else if (i == 4) {
                    mFileFromWhere = 5;
                    mAttachment5 = AndroidUtils.getJsonFromObj(attachments.get(i));
                    mSetFileNameAttachment(fileName);
                }
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Picks the label from mFileFromWhere, not from an argument. Values outside 1 to 5 leave every
     * label unchanged.
     */
    private void mSetFileNameAttachment(String fileName) {
        if (mFileFromWhere == 1) {
            tv_attachment_fileName_1.setVisibility(View.VISIBLE);
            tv_attachment_fileName_1.setText(fileName);
            mAddCloseButton(tv_attachment_fileName_1);

        } else if (mFileFromWhere == 2) {
            tv_attachment_fileName_2.setVisibility(View.VISIBLE);
            tv_attachment_fileName_2.setText(fileName);
            mAddCloseButton(tv_attachment_fileName_2);

        } else if (mFileFromWhere == 3) {
            tv_attachment_fileName_3.setVisibility(View.VISIBLE);
            tv_attachment_fileName_3.setText(fileName);
            mAddCloseButton(tv_attachment_fileName_3);

        } else if (mFileFromWhere == 4) {
            tv_attachment_fileName_4.setVisibility(View.VISIBLE);
            tv_attachment_fileName_4.setText(fileName);
            mAddCloseButton(tv_attachment_fileName_4);

        } else if (mFileFromWhere == 5) {
            tv_attachment_fileName_5.setVisibility(View.VISIBLE);
            tv_attachment_fileName_5.setText(fileName);
            mAddCloseButton(tv_attachment_fileName_5);
        }
    }

    /**
     * Shows the close icon at the end of the label. Removal is driven by the label's click
     * listener, so a tap anywhere on the label clears the slot.
     */
    private void mAddCloseButton(TextView textView) {
        Drawable endIcon = ContextCompat.getDrawable(this, R.drawable.ic_baseline_close);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, endIcon, null);
    }

    /**
     * Sets the slot to null rather than "". It changes neither mFileFromWhere nor the label's
     * visibility.
     */
    private void mRemoveCloseButton(TextView fileName, int position) {
        if (position == 1) {
            mAttachment = null;

        } else if (position == 2) {
            mAttachment2 = null;

        } else if (position == 3) {
            mAttachment3 = null;

        } else if (position == 4) {
            mAttachment4 = null;

        } else if (position == 5) {
            mAttachment5 = null;
        }
        fileName.setText("");
        fileName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * The checks run in a fixed order, and the first failure shows its message and stops. For
     * example, with a class chosen but no section ticked, the section message shows even if the
     * title is also empty.
     */
    private void mSubmit() {
        try {
            if (spinClassID == 0) {
                Toast.makeText(this, getResources().getString(R.string.select_class), Toast.LENGTH_SHORT).show();

            } else if (mListOfSelectedSection == null || mListOfSelectedSection.isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.select_Section), Toast.LENGTH_SHORT).show();

            } else if (spinSubjectID == 0) {
                Toast.makeText(this, getResources().getString(R.string.select_Subject), Toast.LENGTH_SHORT).show();

            } else if (spinTypeID == 0) {
                Toast.makeText(this, getResources().getString(R.string.select_Type), Toast.LENGTH_SHORT).show();

            } else if (et_title == null || String.valueOf(et_title.getText()).trim().equalsIgnoreCase("")) {
                Toast.makeText(this, getResources().getString(R.string.fill_title), Toast.LENGTH_SHORT).show();

            } else if (tv_date == null || tv_date.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(this, getResources().getString(R.string.select_date), Toast.LENGTH_SHORT).show();

            } else if (et_description == null || String.valueOf(et_description.getText()).trim().equalsIgnoreCase("")) {
                Toast.makeText(this, getResources().getString(R.string.fill_Discription), Toast.LENGTH_SHORT).show();

            } else {
                String needStudentSubmission, date;
                // The student date is required only while the checkbox is ticked. The return
                // leaves before the progress dialog is shown.
                if (ch_needStudentSubmission.isChecked()) {
                    if (tv_date_student == null || tv_date_student.getText().toString().trim().equalsIgnoreCase("")) {
                        Toast.makeText(this, getResources().getString(R.string.select_student_date), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The dialog cannot be cancelled. It is shown before the network check, so the
                // offline branch and both callbacks each dismiss it.
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                pDialog.setCancelable(false);
                pDialog.show();
                date = tv_date.getText().toString().trim();
                // Read whether or not the box is ticked, so an unticked form still sends whatever
                // the label holds, alongside a false flag.
                needStudentSubmission = tv_date_student.getText().toString().trim();
                String title = String.valueOf(et_title.getText()).trim();
                String description = String.valueOf(et_description.getText()).trim();
                // List.toString gives the bracketed, comma-separated form, for example "[12, 15]".
                String selectedSectionId = mListOfSelectedSection.toString();

                // When offline, nothing is sent. The dialog is closed, a toast shows, and
                // AndroidUtils shows its error dialog.
                if (AndroidUtils.isInternetConnected(this)) {
                    try {
                        // The argument order must match the CreateAssignmentForTeacher declaration
                        // in ApiInterface. mHomeworkId is null for a new assignment.
                        Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).CreateAssignmentForTeacher(
                                mUsername, mPassword, mHomeworkId, eid, spinClassID, selectedSectionId,
                                spinSubjectID, spinTypeID, title, description, date,
                                ch_needStudentSubmission.isChecked(), needStudentSubmission, uid,
                                mAttachment, mAttachment2, mAttachment3, mAttachment4, mAttachment5
                        ).enqueue(new Callback<CreateAtten>() {
                            @Override
                            public void onResponse(Call<CreateAtten> call, Response<CreateAtten> response) {
                                // A response with no body, including error HTTP codes where
                                // Retrofit sets body to null, shows a generic message.
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();
                                }
                                // A status of "1" means success. Any other status shows the
                                // server's data text followed by " !!".
                                if (response.body() != null) {
                                    if (response.body() != null &&
                                            response.body().getStatus().equalsIgnoreCase("1")) {
                                        // Opens the homework list and finishes this form, so Back
                                        // does not return to the submitted form.
                                        Intent intent = new Intent(TchAddAssigmentActivity.this, TchHomeWorkActivity.class);
                                        startActivity(intent);
                                        finish();
                                        Toast.makeText(TchAddAssigmentActivity.this,
                                                getResources().getString(R.string.saveSuccessfully),
                                                Toast.LENGTH_SHORT).show();

                                    } else {
                                        Toast.makeText(TchAddAssigmentActivity.this,
                                                response.body().getData() + " !!",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(TchAddAssigmentActivity.this,
                                            getResources().getString(R.string.somethingwentwrong),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CreateAtten> call, Throwable t) {
                                // On a network failure the form keeps its input, so the user can
                                // submit again.
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();
                                }
                                Toast.makeText(TchAddAssigmentActivity.this,
                                        getResources().getString(R.string.somethingwentwrong),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }

                } else {
                    if (pDialog.isShowing()) {
                        pDialog.dismissWithAnimation();
                    }
                    Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(this);
                }
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * The ids refer to activity_tch_add_assigment, so this must run after setContentView.
     */
    private void findViewByIds() {
        ch_needStudentSubmission = findViewById(R.id.ch_needStudentSubmission);
        ll_need_student_submission = findViewById(R.id.ll_need_student_submission);
        tv_date = findViewById(R.id.tv_date);
        tv_date_student = findViewById(R.id.tv_date_student);
        spin_Class = findViewById(R.id.spin_Class);
        spin_subject = findViewById(R.id.spin_subject);
        spin_Type = findViewById(R.id.spin_Type);
        btn_submit = findViewById(R.id.btn_submit);
        et_title = findViewById(R.id.et_title);
        et_description = findViewById(R.id.et_description);
        spin_multi_section = findViewById(R.id.spin_multi_section);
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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like Back. Every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }


    /**
     * Stores the slot before showing the sheet, because both the camera result and the gallery
     * result read it later. Closing the sheet leaves the slot set, and a tap outside does not
     * dismiss it.
     */
    private void mOpenFileChooser(int fileFromWhere) {
        this.mFileFromWhere = fileFromWhere;
        BottomSheetDialog dialog = new BottomSheetDialog(this);

        dialog.setContentView(R.layout.layout_file_picker);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvClose = dialog.findViewById(R.id.tv_close);
        ImageView ivCamera = dialog.findViewById(R.id.iv_camera);
        ImageView ivGallery = dialog.findViewById(R.id.iv_choose_gallery);

        tvClose.setOnClickListener(view1 -> dialog.dismiss());

        ivCamera.setOnClickListener(view12 -> {
            mTakePictureIntent();
            dialog.dismiss();
        });

        ivGallery.setOnClickListener(view13 -> {
            openFileChooserOrCamera();
            dialog.dismiss();
        });

        dialog.show();
    }


    /**
     * Starts a fresh TchHomeWorkActivity and finishes this one, discarding unsaved input without
     * asking.
     */
    private void handleBackPress() {
        Intent intent = new Intent(TchAddAssigmentActivity.this, TchHomeWorkActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * The callback reads mFileFromWhere when the reply arrives, not when the upload starts, and
     * stores the returned file as JSON in that slot.
     */
    private void mUploadFileToServer(File file) {
        AndroidUtils utils = new AndroidUtils();
        utils.mUploadFileToServer(this, file, new FileUploadCallBack() {
            @Override
            public void onSuccess(FileUpload response) {
                // A reply without data or a file shows no message and leaves the slot value
                // unchanged, although the label already shows the name.
                if (response.getData() != null && response.getData().getFile() != null) {
                    Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.fileUploadSuccess), Toast.LENGTH_SHORT).show();

                    if (mFileFromWhere == 1) {
                        mAttachment = AndroidUtils.getJsonFromObj(response.getData().getFile());
                    } else if (mFileFromWhere == 2) {
                        mAttachment2 = AndroidUtils.getJsonFromObj(response.getData().getFile());
                    } else if (mFileFromWhere == 3) {
                        mAttachment3 = AndroidUtils.getJsonFromObj(response.getData().getFile());
                    } else if (mFileFromWhere == 4) {
                        mAttachment4 = AndroidUtils.getJsonFromObj(response.getData().getFile());
                    } else if (mFileFromWhere == 5) {
                        mAttachment5 = AndroidUtils.getJsonFromObj(response.getData().getFile());
                    }
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(TchAddAssigmentActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Keeps only the global sections whose class id equals the chosen class. It resets section and
     * subject state and hands the names to the multi-select spinner, whose callback works out the
     * subjects shared by all ticked sections.
     */
    private void mSpinSection(int spinClassID) {
        try {
            if (!Globalized.mGlobalListOfSection.isEmpty()) {
                List<AllSections> listSection = new ArrayList<>();
                for (AllSections classes : Globalized.mGlobalListOfSection) {
                    int clsID = classes.getClass_id();
                    if (clsID == spinClassID) {
                        listSection.add(classes);
                    }
                }

                String[] sectionArr = new String[listSection.size() + 1];
                // This array and its placeholder are only logged below. The multi-select spinner
                // gets mListOfSectionName, which has no placeholder.
                sectionArr[0] = "select section";

                // Clears the previous class's sections and ticks, and sets spinSubjectID to 0 so a
                // subject must be picked again.
                mListOfSectionName.clear();
                mHashMapForSection.clear();
                mListOfSections.clear();
                mListOfSelectedSection.clear();
                spinSubjectID = 0;

                for (int i = 0; i < listSection.size(); i++) {
                    sectionArr[i + 1] = listSection.get(i).getName();
                    mListOfSectionName.add(listSection.get(i).getName());
                    mHashMapForSection.put(listSection.get(i).getName(), String.valueOf(listSection.get(i).getId()));
                }

                Log.e("Section HashMap : ", mHashMapForSection.toString());
                Log.e("Section : ", Arrays.toString(sectionArr));

                // The callback gets one boolean per name, in the same order as listSection, and
                // rebuilds the ticked lists from scratch on each change.
                spin_multi_section.setItems(mListOfSectionName, "", selected -> {
                    try {
                        mListOfSections.clear();
                        mListOfSelectedSection.clear();

                        for (int i = 0; i < selected.length; i++) {
                            if (selected[i]) {
                                mListOfSections.add(listSection.get(i));
                            }
                        }

                        for (AllSections section : mListOfSections) {
                            // Sections with id 0 stay in mListOfSections but are not sent.
                            if (section.getId() != 0) {
                                mListOfSelectedSection.add(section.getId());
                            }
                        }

                        // Collects, for each ticked section, the ids of subjects matching both its
                        // class and its section, then keeps only the ids found in every set. For
                        // example, {3,7,9}, {7,9} and {9,11} leave {9}. With nothing ticked, the
                        // subject spinner is not rebuilt.
                        if (!mListOfSections.isEmpty()) {
                            Map<Integer, Set<Integer>> sectionSubjects = new HashMap<>();

                            for (AllSections section : mListOfSections) {
                                int sectionId = section.getId();
                                int classId = section.getClass_id();

                                Set<Integer> subjectsForSection = new HashSet<>();

                                for (int i = 0; i < Globalized.mGlobalListOfSubject.size(); i++) {
                                    Subjects subject = Globalized.mGlobalListOfSubject.get(i);
                                    if (subject.getClass_id() == classId && subject.getSection_id() == sectionId) {
                                        subjectsForSection.add(subject.getId());
                                    }
                                }
                                sectionSubjects.put(sectionId, subjectsForSection);
                            }

                            // This is the first section's set from the map itself, so the removals
                            // below change that entry in place.
                            Set<Integer> commonSubjects = sectionSubjects.get(mListOfSections.get(0).getId());
                            Set<Integer> subjectsToRemove = new HashSet<>();

                            for (int i = 1; i < mListOfSections.size(); i++) {
                                int sectionId = mListOfSections.get(i).getId();
                                Set<Integer> subjectsForSection = sectionSubjects.get(sectionId);

                                // Ids are gathered into subjectsToRemove and removed only after
                                // the loop, because removing from the set being iterated would
                                // throw ConcurrentModificationException.
                                for (Integer subjectId : commonSubjects) {
                                    if (!subjectsForSection.contains(subjectId)) {
                                        subjectsToRemove.add(subjectId);
                                    }
                                }
                            }

                            for (Integer subjectId : subjectsToRemove) {
                                commonSubjects.remove(subjectId);
                            }
                            // Keeps the global list's order. Removing each id once it is added
                            // stops a subject listed under several sections from appearing twice.
                            List<Subjects> mListOfAllSubjects = new ArrayList<>();
                            for (Subjects subject : Globalized.mGlobalListOfSubject) {
                                if (commonSubjects.contains(subject.getId())) {
                                    mListOfAllSubjects.add(subject);
                                    commonSubjects.remove(subject.getId());
                                }
                            }
                            // An empty result does not rebuild the subject spinner.
                            if (!mListOfAllSubjects.isEmpty()) {
                                mSpinSubject(mListOfAllSubjects);
                            }
                        }

                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }
                });
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }


    /**
     * Shows the given subjects after a placeholder at position 0. Setting a new adapter triggers a
     * position-0 selection, which the listener ignores, so spinSubjectID changes only when a real
     * subject is picked.
     */
    private void mSpinSubject(List<Subjects> listOfAllSubjects) {
        try {
            if (listOfAllSubjects != null && !listOfAllSubjects.isEmpty()) {
                String[] subjectsName = new String[listOfAllSubjects.size() + 1];
                subjectsName[0] = "-- select --";
                for (int i = 0; i < listOfAllSubjects.size(); i++) {
                    subjectsName[i + 1] = listOfAllSubjects.get(i).getName();
                    // Names are also added to the map that is never cleared, so an equal name from
                    // an earlier list is overwritten with the new id.
                    mHashMapForSubject.put(listOfAllSubjects.get(i).getName(), String.valueOf(listOfAllSubjects.get(i).getId()));
                }
                final ArrayAdapter<String> adapterSubjects = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item, subjectsName);
                adapterSubjects.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_subject.setAdapter(adapterSubjects);
                spin_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        if (spin_subject.getSelectedItemPosition() != 0) {
                            spinSubjectID = Integer.parseInt(Objects.requireNonNull(mHashMapForSubject.get(spin_subject.getSelectedItem().toString())));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });

            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }


    // ============================= OPEN Choose Files ==============================
    private void openFileChooserOrCamera() {
        try {
            // Open Gallery or any file storage
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            openGalleryLauncher.launch(intent);

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }


    // ============================= OPEN Camera ==============================
    private void mTakePictureIntent() {
        // Without the camera permission this only asks for it, and onRequestPermissionsResult
        // calls this method again once it is granted.
        if (checkPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // When no app can handle the capture intent, nothing happens and no file is created.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    // Each capture gets a new file. An IOException is passed to handleException
                    // and photoFile keeps its earlier value.
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    AndroidUtils.handleException(ex);
                }
                if (photoFile != null) {
                    // The authority passed is the package name, so it must match a FileProvider
                    // declared for the app whose paths cover the pictures directory. Otherwise
                    // getUriForFile throws IllegalArgumentException.
                    Uri photoURI = FileProvider.getUriForFile(
                            this,
                            getPackageName(),
                            photoFile
                    );

                    // The camera app writes the full image to this URI, which is why the result
                    // handler reads photoFile instead of the returned intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                    openCameraLauncher.launch(takePictureIntent);
                }
            }
        } else {
            requestPermission();
        }
    }

    /**
     * Creates a temporary ".jpg" file in the app-specific pictures directory.
     */
    private File createImageFile() throws IOException {
        // File.createTempFile adds a random part between the prefix and ".jpg", so repeated
        // captures do not overwrite one another. A null directory from getExternalFilesDir makes
        // it use the default temp directory.
        String fileName = "NasCorp_Doc_" + AndroidUtils.mGetFileName();
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                fileName,
                ".jpg",
                storageDir
        );
        Log.e("currentPhotoPath : ", image.getAbsolutePath());
        return image;
    }


    /**
     * True only when the CAMERA permission is already granted.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer arrives in onRequestPermissionsResult under MY_REQUEST_CODE_CAMERA.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, MY_REQUEST_CODE_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant retries the capture right away. A denial requests the permission again as long
        // as it is still not granted and the system would still show the prompt.
        if (requestCode == MY_REQUEST_CODE_CAMERA) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before the first entry is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mTakePictureIntent();

            } else {
                int permissionStatus = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
                if (permissionStatus != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                    requestPermission();
                }
            }
        }
    }

}
