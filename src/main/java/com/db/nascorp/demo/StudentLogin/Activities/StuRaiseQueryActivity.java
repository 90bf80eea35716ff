/*
 * Shows the signed-in user's raised queries in a list, lets a student compose a new query with
 * optional file attachments, and lets any user filter the list by status, category and date range.
 * Each list load goes through mGetDataFromServer, whose successful response is parsed by
 * mSetupRecyclerView. That parse also caches the status, category and subject lists that the
 * compose and filter dialogs later turn into spinners, so those spinners stay empty until one load
 * has succeeded. An attachment runs from mOpenFileChooser, which records the slot number, to the
 * camera or document-picker launcher. Its result labels that slot and uploads the file, and the
 * upload callback stores the returned descriptor as JSON in mAttachment_1..3, which mSaveQueryData
 * then sends with the query.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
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
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinks;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinksCallback;
import com.db.nascorp.demo.StudentLogin.Entity.RaiseQuery.QueryStatus;
import com.db.nascorp.demo.StudentLogin.Entity.RaiseQuery.RaiseQuery;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForRaiseQuery;
import com.db.nascorp.demo.Utils.FileUploadCallBack;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every server call reads the username and password from the "LoginDetails" shared preferences at
 * the moment it runs, so a call made after a change of login uses the new values.
 */
public class StuRaiseQueryActivity extends AppCompatActivity
{
    private RecyclerView mRecyclerViewForRaiseQuery;
    private LinearLayout ll_parent;
    private FloatingActionButton mFloatingActionButton;
    /**
     * Cached from the most recent successful load and null before it; each dialog skips building a
     * spinner while its list is null or empty.
     */
    private List<QueryStatus> mListOfStatus, mListOfCategories, mListOfSubjects;
    /**
     * mStatusID and mCategoryID hold the filter dialog's choices, while mCategoryId, mSubjectId
     * and mRespTypeID hold the compose dialog's choices. Null means the "-- select --" entry or no
     * choice yet. These are fields, so a value lasts across dialog openings until a spinner
     * listener overwrites it.
     */
    private Integer mStatusID = null, mCategoryID = null, mRespTypeID, mCategoryId = null, mSubjectId = null;
    /**
     * Rebound to the views of the compose dialog opened most recently, so attachment results
     * always label that dialog.
     */
    private TextView tv_fileName_1, tv_fileName_2, tv_fileName_3;
    /**
     * Each holds the JSON of one uploaded file descriptor. "" means nothing was uploaded, and each
     * opening of the compose dialog resets all three to "". Removing an attachment sets its slot
     * to null instead.
     */
    private String mAttachment_1 = "", mAttachment_2 = "", mAttachment_3 = "";
    /**
     * The attachment slot (1, 2 or 3) the user tapped last. It is read both when the picker
     * returns and again when the upload finishes, so both steps land in that slot.
     */
    private int mFileFromWhere;
    private ActivityResultLauncher<Intent> openGalleryLauncher;
    private ActivityResultLauncher<Intent> openCameraLauncher;
    /**
     * Created just before the camera is launched, and the camera writes the photo into it through
     * EXTRA_OUTPUT. The camera result handler then uploads this same file.
     */
    private File photoFile = null;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_raise_query);

        // Must run first, because the floating button and the swipe layout used further down are
        // only assigned here.
        findViewByIDs();
        mGetUsefulLinks();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.RaiseQuery));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Unfiltered first load, which also fills the cached lists that the dialogs depend on.
        mGetDataFromServer(null, null, null, null);

        SharedPreferences mSharedPreferences = getSharedPreferences("LoginDetails",0);

        // Only a "Student" user type (case ignored) gets the compose button; any other value,
        // including the "" default, hides it.
        String userType = mSharedPreferences.getString("UserType","");
        assert userType != null;
        if(userType.equalsIgnoreCase("Student"))
        {
            mFloatingActionButton.setVisibility(View.VISIBLE);
            mFloatingActionButton.setOnClickListener(v -> mOpenAddNewRaiseQueryDialog());
        }else{
            mFloatingActionButton.setVisibility(View.GONE);
        }

        // After a 1000 ms delay on the main thread, reloads without filters. The swipe indicator
        // is cleared right after the request is queued, not when it answers, because the load
        // shows its own progress dialog.
        mSwipeRefreshLayout.setOnRefreshListener(() ->
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    mGetDataFromServer(null, null, null, null);
                    mSwipeRefreshLayout.setRefreshing(false);
                }, 1000)
        );

        // System back is routed through handleBackPress, the same path as the toolbar's up arrow.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        // Both launchers are registered inside onCreate because the Activity Result API requires
        // registration before the activity is started. The picker returns a content URI while the
        // upload takes a File, so the document is first copied into app storage under its display
        // name, and the copy is uploaded only if it exists. The slot label is set before the
        // upload, so a failed upload still shows the name.
        openGalleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            try
            {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();

                        String displayName = AndroidUtils.getFileNameFromUri(this, uri);

                        if (displayName != null) {
                            mSetFileNameAttachment(displayName);

                            AndroidUtils.mWriteToFileRecommendedLocation(this, uri, displayName);

                            File outputFile = AndroidUtils.mRetrieveFromFileRecommendedLocation(this, displayName);

                            if(outputFile.exists())
                            {
                                mUploadFileToServer(outputFile);
                            }

                        }
                    }
                }
            }catch (Exception e){
                AndroidUtils.handleException(e);
            }

        });

        // A capture with EXTRA_OUTPUT returns no data Intent; the photo is already in photoFile,
        // and its generated name becomes the slot label.
        openCameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
        {
            if (result.getResultCode() == Activity.RESULT_OK)
            {
                try{
                    if(photoFile != null)
                    {
                        String FilName  = photoFile.getName();
                        mSetFileNameAttachment(FilName);

                        mUploadFileToServer(photoFile);
                    }
                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }

            }
        });
    }

    /**
     * Asks for the links keyed "StuRaiseQuery" and shows the link button only when at least one
     * web link comes back, opening the shared links dialog on tap. An error is only logged, so the
     * button keeps whatever visibility the layout gives it.
     */
    private void mGetUsefulLinks() {
        FloatingActionButton floatingActionButtonLink = findViewById(R.id.mFloatingActionButtonLink);
        AndroidUtils mObj = new AndroidUtils();
        mObj.mGetUseFulLinks(StuRaiseQueryActivity.this, "StuRaiseQuery", new UseFulLinksCallback() {
            @Override
            public void onSuccess(UseFulLinks useFulLinks) {
                if(useFulLinks!=null && useFulLinks.getWebLinks()!=null && !useFulLinks.getWebLinks().isEmpty())
                {
                    floatingActionButtonLink.setVisibility(View.VISIBLE);
                    floatingActionButtonLink.setOnClickListener(v -> mObj.showUsefulLinksDialog(StuRaiseQueryActivity.this, useFulLinks));
                }else{
                    floatingActionButtonLink.setVisibility(View.GONE);

                }
            }

            @Override
            public void onError(String message) {
                Log.e("onError : ", message);
            }
        });
    }

    /**
     * Picks the label from mFileFromWhere; for example, after the second attachment icon is tapped
     * the value is 2, so tv_fileName_2 is shown with the name. Any value other than 1 to 3 changes
     * nothing.
     */
    private void mSetFileNameAttachment(String displayName)
    {
        if(mFileFromWhere == 1)
        {
            tv_fileName_1.setVisibility(View.VISIBLE);
            tv_fileName_1.setText(displayName);
            mAddCloseButton(tv_fileName_1);

        }else if (mFileFromWhere ==2){

            tv_fileName_2.setVisibility(View.VISIBLE);
            tv_fileName_2.setText(displayName);
            mAddCloseButton(tv_fileName_2);

        }else if (mFileFromWhere ==3){

            tv_fileName_3.setVisibility(View.VISIBLE);
            tv_fileName_3.setText(displayName);
            mAddCloseButton(tv_fileName_3);

        }
    }

    /**
     * Puts the close icon at the end of the label. Tapping the label, wired in the compose dialog,
     * then clears that slot through mRemoveCloseButton.
     */
    private void mAddCloseButton(TextView textView)
    {
        Drawable crossImage = ContextCompat.getDrawable(this, R.drawable.ic_baseline_close);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, crossImage, null);
    }

    /**
     * On success the descriptor is serialized into the slot given by mFileFromWhere at the time
     * the callback runs, not when the upload started. A response without data or file shows no
     * message and leaves the slot unchanged; on error the server message is shown as a toast.
     */
    private void mUploadFileToServer(File outputFile) {
        AndroidUtils mObj = new AndroidUtils();
        mObj.mUploadFileToServer(StuRaiseQueryActivity.this, outputFile, new FileUploadCallBack() {
            @Override
            public void onSuccess(FileUpload fileUpload) {
                if(fileUpload.getData()!=null && fileUpload.getData().getFile()!=null)
                {
                    Toast.makeText(StuRaiseQueryActivity.this, getResources().getString(R.string.fileUploadSuccess), Toast.LENGTH_SHORT).show();

                    if(mFileFromWhere == 1)
                    {
                        mAttachment_1 = AndroidUtils.getJsonFromObj(fileUpload.getData().getFile());
                    }else if(mFileFromWhere == 2){
                        mAttachment_2 = AndroidUtils.getJsonFromObj(fileUpload.getData().getFile());
                    }else if(mFileFromWhere == 3){
                        mAttachment_3 = AndroidUtils.getJsonFromObj(fileUpload.getData().getFile());
                    }
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(StuRaiseQueryActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The slot is recorded before either launch path, because both result handlers and the upload
     * callback read it later. Touching outside does not close the sheet, and each option closes it
     * right after starting its launch.
     */
    private void mOpenFileChooser(int fromWhere) {

        mFileFromWhere = fromWhere;

        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(R.layout.layout_file_picker);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        TextView tv_close = mBottomSheetDialog.findViewById(R.id.tv_close);
        ImageView iv_camera = mBottomSheetDialog.findViewById(R.id.iv_camera);
        ImageView iv_choose_gallery = mBottomSheetDialog.findViewById(R.id.iv_choose_gallery);

        assert tv_close != null;
        tv_close.setOnClickListener(v -> mBottomSheetDialog.dismiss());

        assert iv_camera != null;
        iv_camera.setOnClickListener(v ->
        {
            // open camera
            mTakePictureIntent();
            mBottomSheetDialog.dismiss();
        });

        assert iv_choose_gallery != null;
        iv_choose_gallery.setOnClickListener(v ->
        {
            // open gallery
            openFileChooserOrCamera();
            mBottomSheetDialog.dismiss();
        });


        mBottomSheetDialog.show();
    }

    /**
     * Without camera permission it only asks for it, and a grant calls this method again through
     * onRequestPermissionsResult. If no app can handle the capture intent, nothing happens and no
     * message is shown.
     */
    private void mTakePictureIntent() {
        if (checkPermission()){

            Intent mIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (mIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    AndroidUtils.handleException(ex);
                }
                if (photoFile != null) {

                    // FileProvider turns the private file into a content URI the camera app can
                    // write to. The authority passed is the package name, so the provider has to
                    // be declared with that same authority.
                    Uri photoURI = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                    openCameraLauncher.launch(mIntent);
                }
            }

        }else{
            requestCameraPermission();
        }
    }

    /**
     * createTempFile adds a unique number between the "School_Doc_" prefix and ".jpg". The file
     * goes in the app-specific external pictures folder, which the app can write without a storage
     * permission.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "School_Doc_" + AndroidUtils.mGetFileName();
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        String currentPhotoPath = image.getAbsolutePath();
        Log.e("currentPhotoPath : ", currentPhotoPath);
        return image;
    }

    private boolean checkPermission(){
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_REQUEST_CODE_CAMERA);
    }

    /**
     * Retries the capture when the first result is a grant. Otherwise it shows a toast only if the
     * camera permission is still not held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == MY_REQUEST_CODE_CAMERA){

            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                mTakePictureIntent();
            }else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Camera permission denied !", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Request code tying the camera permission request to its result check above.
     */
    private final int MY_REQUEST_CODE_CAMERA = 1;

    private void openFileChooserOrCamera() {
        try
        {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            openGalleryLauncher.launch(intent);
        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Builds the compose sheet: it clears all three attachments, fills the category spinner from
     * the cached list, and shows the subject row only for categories whose responder type is 1.
     * Submitting runs the checks below before saving.
     */
    private void mOpenAddNewRaiseQueryDialog()
    {
        try
        {
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
            mBottomSheetDialog.setContentView(R.layout.layout_for_add_new_raise_query);
            mAttachment_1 = "";
            mAttachment_2 = "";
            mAttachment_3 = "";
            mBottomSheetDialog.setCanceledOnTouchOutside(true);

            LinearLayout ll_spin_subject = mBottomSheetDialog.findViewById(R.id.ll_spin_subject);

            TextView tv_title = mBottomSheetDialog.findViewById(R.id.tv_Title);
            assert tv_title != null;
            tv_title.setOnClickListener(v -> mBottomSheetDialog.dismiss());

            Spinner spin_subject = mBottomSheetDialog.findViewById(R.id.spin_subject);
            Spinner spin_category = mBottomSheetDialog.findViewById(R.id.spin_category);

            if (mListOfCategories != null && !mListOfCategories.isEmpty())
            {
                try{
                    int index;
                    HashMap<String, String> mHashMapForCategory = new HashMap<>();
                    HashMap<String, String> mHashMapForRespType = new HashMap<>();
                    // Index 0 holds the placeholder, so every name sits one place later than in
                    // the list. For example, categories A (id 5) and B (id 9) become ["-- select
                    // --", "A", "B"], and choosing "B" looks up "B" and gives 9. Lookups go by
                    // name, so when two categories share a name the later one's id wins.
                    String[] colors = new String[mListOfCategories.size() + 1];
                    colors[0] = "-- select --";

                    for(index = 0; index < mListOfCategories.size(); index++)
                    {
                        colors[index + 1] = mListOfCategories.get(index).getName();
                        mHashMapForCategory.put(mListOfCategories.get(index).getName(), String.valueOf(mListOfCategories.get(index).getId()));
                        // The responder type is stored as text next to the id and parsed back when
                        // a category is chosen.
                        mHashMapForRespType.put(mListOfCategories.get(index).getName(), String.valueOf(mListOfCategories.get(index).getResponder_type_id()));

                    }

                    ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(this, R.layout.custom_spin_item, colors);
                    mArrayAdapter.setDropDownViewResource(R.layout.custom_spin_item);
                    spin_category.setAdapter(mArrayAdapter);

                    spin_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                        {
                            // The current selection is read from the spinner rather than from
                            // position. Going back to the placeholder clears mCategoryId and hides
                            // the subject row, but mRespTypeID keeps its last value.
                            if(spin_category.getSelectedItemPosition() !=0)
                            {
                                mCategoryId = Integer.parseInt(Objects.requireNonNull(mHashMapForCategory.get(spin_category.getSelectedItem().toString())));
                                mRespTypeID = Integer.parseInt(Objects.requireNonNull(mHashMapForRespType.get(spin_category.getSelectedItem().toString())));

                                // Responder type 1 is the only case that asks for a subject; the
                                // subject spinner is rebuilt each time such a category is chosen.
                                if(mRespTypeID == 1)
                                {
                                    ll_spin_subject.setVisibility(View.VISIBLE);
                                    mSetupSpinForSubjects(spin_subject);

                                }else{
                                    ll_spin_subject.setVisibility(View.GONE);
                                }

                            }else{
                                mCategoryId = null;
                                ll_spin_subject.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });

                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }
            }

            TextInputEditText et_Subject = mBottomSheetDialog.findViewById(R.id.et_Subject);
            TextInputEditText et_Message = mBottomSheetDialog.findViewById(R.id.et_Message);

            // Each of the three slots pairs an icon that opens the chooser with its slot number
            // and a label that, when tapped, removes that slot's attachment.
            ImageView tv_attachment_1 = mBottomSheetDialog.findViewById(R.id.tv_attachment_1);
            tv_fileName_1 = mBottomSheetDialog.findViewById(R.id.tv_fileName_1);
            assert tv_attachment_1 != null;
            tv_attachment_1.setOnClickListener(v ->
            {
                mOpenFileChooser(1);
            });

            assert tv_fileName_1 != null;
            tv_fileName_1.setOnClickListener(v ->
            {
                mRemoveCloseButton(tv_fileName_1, 1);
            });

            ImageView tv_attachment_2 = mBottomSheetDialog.findViewById(R.id.tv_attachment_2);
            tv_fileName_2 = mBottomSheetDialog.findViewById(R.id.tv_fileName_2);
            assert tv_attachment_2 != null;
            tv_attachment_2.setOnClickListener(v ->
            {
                mOpenFileChooser(2);
            });

            assert tv_fileName_2 != null;
            tv_fileName_2.setOnClickListener(v ->
            {
                mRemoveCloseButton(tv_fileName_2, 2);
            });

            ImageView tv_attachment_3 = mBottomSheetDialog.findViewById(R.id.tv_attachment_3);
            tv_fileName_3 = mBottomSheetDialog.findViewById(R.id.tv_fileName_3);
            assert tv_attachment_3 != null;
            tv_attachment_3.setOnClickListener(v ->
            {
                mOpenFileChooser(3);
            });

            assert tv_fileName_3 != null;
            tv_fileName_3.setOnClickListener(v ->
            {
                mRemoveCloseButton(tv_fileName_3, 3);
            });

            // Here reset only closes the sheet; the chosen category and subject stay in their
            // fields.
            Button btn_reset = mBottomSheetDialog.findViewById(R.id.btn_reset);
            assert btn_reset != null;
            btn_reset.setOnClickListener(v -> mBottomSheetDialog.dismiss());

            Button btn_search = mBottomSheetDialog.findViewById(R.id.btn_search);
            assert btn_search != null;
            // Checks run in this order: category chosen, subject text not blank, description not
            // blank, then a subject choice when the responder type is 1. The first failure shows a
            // toast and keeps the sheet open. mSubjectId is sent as it stands, so it holds
            // whatever the subject spinner last set, or null.
            btn_search.setOnClickListener(v ->
            {
                if(et_Subject !=null && et_Message !=null)
                {
                    String Subject = Objects.requireNonNull(et_Subject.getText()).toString().trim();
                    String Message = Objects.requireNonNull(et_Message.getText()).toString().trim();

                    if(mCategoryId == null)
                    {
                        Toast.makeText(this, "Please select category !", Toast.LENGTH_SHORT).show();
                    }else if(Subject.equalsIgnoreCase("")){
                        Toast.makeText(this, "Empty subject !", Toast.LENGTH_SHORT).show();
                    }else if(Message.equalsIgnoreCase("")){
                        Toast.makeText(this, "Empty description !", Toast.LENGTH_SHORT).show();
                    }
                    else if(mRespTypeID == 1 && mSubjectId == null)
                    {
                        Toast.makeText(this, "Please select any subject !", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        mBottomSheetDialog.dismiss();
                        mSaveQueryData(mCategoryId, mSubjectId, Subject, Message);
                    }
                }
            });
            mBottomSheetDialog.show();
        }catch (Exception e ){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Same placeholder-plus-name-map scheme as the categories; choosing the placeholder sets
     * mSubjectId back to null.
     */
    private void mSetupSpinForSubjects(Spinner spin_subject) {
        if (mListOfSubjects != null && !mListOfSubjects.isEmpty())
        {
            try{
                int index;
                HashMap<String, String> mHashMapForSubject = new HashMap<>();
                String[] colors = new String[mListOfSubjects.size() + 1];
                colors[0] = "-- select --";

                for(index = 0; index < mListOfSubjects.size(); index++)
                {
                    colors[index + 1] = mListOfSubjects.get(index).getName();
                    mHashMapForSubject.put(mListOfSubjects.get(index).getName(), String.valueOf(mListOfSubjects.get(index).getId()));

                }

                ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(this, R.layout.custom_spin_item, colors);
                mArrayAdapter.setDropDownViewResource(R.layout.custom_spin_item);
                spin_subject.setAdapter(mArrayAdapter);

                spin_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        if(spin_subject.getSelectedItemPosition() !=0)
                        {
                            mSubjectId = Integer.parseInt(Objects.requireNonNull(mHashMapForSubject.get(spin_subject.getSelectedItem().toString())));
                        }else{
                            mSubjectId = null;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });

            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        }
    }

    /**
     * Posts the query with the stored credentials and the three attachment slots as they are at
     * send time. A progress dialog that cannot be cancelled covers the screen until the reply or
     * failure arrives.
     */
    private void mSaveQueryData(Integer categoryID, Integer subjectId ,String subject, String message)
    {
        if(AndroidUtils.isInternetConnected(this))
        {
            try{

                final SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(StuRaiseQueryActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                mSweetAlertDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                mSweetAlertDialog.setCancelable(false);
                mSweetAlertDialog.show();

                SharedPreferences mSharedPreferences = getSharedPreferences("LoginDetails",0);
                String Username = mSharedPreferences.getString("Username","");
                assert Username != null;
                String Password = mSharedPreferences.getString("Password", "");
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                        .mSaveQueryData(Username, Password, categoryID, subjectId, subject, message, mAttachment_1, mAttachment_2, mAttachment_3)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response)
                            {
                                if (response.body() !=null)
                                {
                                    if(mSweetAlertDialog.isShowing()){ mSweetAlertDialog.dismissWithAnimation(); }

                                    // The body must have a numeric "status"; "err" is read only
                                    // when the status is not 1.
                                    int status = response.body().get("status").getAsInt();

                                    if(status == 1)
                                    {
                                        // Reloads without filters so the new query shows and the
                                        // cached lists are refreshed.
                                        mGetDataFromServer(null, null, null, null);
                                        Toast.makeText(StuRaiseQueryActivity.this, getResources().getString(R.string.saveSuccessfully), Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(StuRaiseQueryActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    if(mSweetAlertDialog.isShowing()){ mSweetAlertDialog.dismissWithAnimation(); }
                                    Toast.makeText(StuRaiseQueryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t)
                            {
                                if(mSweetAlertDialog.isShowing()){ mSweetAlertDialog.dismissWithAnimation(); }
                                Toast.makeText(StuRaiseQueryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            }catch (Exception e){
                AndroidUtils.handleException(e);
            }

        }else{
            // With no connection, no request is made; the user gets a toast and the shared error
            // dialog.
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StuRaiseQueryActivity.this);
        }
    }

    /**
     * The slot becomes null, not "", and the label is emptied and loses its icon but stays
     * visible.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void mRemoveCloseButton(TextView textView, int mFromWhere)
    {
        if(mFromWhere == 1)
        {
            mAttachment_1 = null;
        }else if(mFromWhere == 2){
            mAttachment_2 = null;
        }else if(mFromWhere == 3){
            mAttachment_3 = null;
        }

        textView.setText("");
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Loads the query list, passing each filter as given; the unfiltered loads pass null for all
     * four. Each call shows its own progress dialog, which is closed on every reply path.
     */
    private void mGetDataFromServer(Integer status_id, Integer category_id, String fromDate, String toDate)
    {
        SharedPreferences mSharedPreferences = getSharedPreferences("LoginDetails",0);
        String Username = mSharedPreferences.getString("Username","");
        assert Username != null;
        String Password = mSharedPreferences.getString("Password", "");

        if(AndroidUtils.isInternetConnected(this))
        {
            try {

                final SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(StuRaiseQueryActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                mSweetAlertDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                mSweetAlertDialog.setCancelable(false);
                mSweetAlertDialog.show();

                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                        .mGetRaiseQuery(Username, Password, status_id, category_id, fromDate, toDate)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response)
                            {
                                if (response.body() !=null)
                                {
                                    if(mSweetAlertDialog.isShowing()){ mSweetAlertDialog.dismissWithAnimation(); }

                                    // Only status 1 replaces the list; any other status shows the
                                    // server's "err" text and leaves the list and the cached lists
                                    // as they were.
                                    int status = response.body().get("status").getAsInt();

                                    if(status == 1)
                                    {
                                        mSetupRecyclerView(response.body());
                                    }else{
                                        Toast.makeText(StuRaiseQueryActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    if(mSweetAlertDialog.isShowing()){ mSweetAlertDialog.dismissWithAnimation(); }
                                    Toast.makeText(StuRaiseQueryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t)
                            {
                                if(mSweetAlertDialog.isShowing()){ mSweetAlertDialog.dismissWithAnimation(); }
                                Toast.makeText(StuRaiseQueryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            }catch (Exception e){
                AndroidUtils.handleException(e);
            }

        }else{
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StuRaiseQueryActivity.this);
        }
    }

    /**
     * Gson maps the whole body onto RaiseQuery. The three spinner lists are cached before the
     * query list is checked, so they refresh even when there are no queries. A non-empty list gets
     * a fresh layout manager and adapter on every call, and an empty one hides the list and shows
     * the no_data background. A missing inner list throws inside the try and goes to
     * handleException after the caches are already updated.
     */
    private void mSetupRecyclerView(JsonObject jsonObject)
    {
        try{

            Gson gson = new Gson();

            RaiseQuery raiseQuery = gson.fromJson(jsonObject, RaiseQuery.class);

            if(raiseQuery !=null && raiseQuery.getData() !=null)
            {
                mListOfStatus = raiseQuery.getData().getStatus();
                mListOfCategories = raiseQuery.getData().getCategories();
                mListOfSubjects = raiseQuery.getData().getSubjects();

                if(!raiseQuery.getData().getData().isEmpty())
                {
                    mRecyclerViewForRaiseQuery.setVisibility(View.VISIBLE);
                    ll_parent.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    mRecyclerViewForRaiseQuery.setLayoutManager(linearLayoutManager);
                    mRecyclerViewForRaiseQuery.setItemAnimator(new DefaultItemAnimator());
                    mRecyclerViewForRaiseQuery.setHasFixedSize(true);

                    AdapterForRaiseQuery mAdapterForRaiseQuery = new AdapterForRaiseQuery(StuRaiseQueryActivity.this, raiseQuery.getData().getData());
                    mRecyclerViewForRaiseQuery.setAdapter(mAdapterForRaiseQuery);
                }else{
                    mRecyclerViewForRaiseQuery.setVisibility(View.GONE);
                    ll_parent.setBackground(ContextCompat.getDrawable(this,R.drawable.no_data));
                }
            }
        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * The two date rows write dd-MM-yyyy text into their labels, and the status and category
     * spinners come from the cached lists. Search sends both spinner choices and the trimmed date
     * texts. Reset closes the sheet and reloads unfiltered but leaves mStatusID and mCategoryID
     * set, so the next search reuses them unless changed.
     */
    private void mOpenFilterDialog()
    {
        try {
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
            mBottomSheetDialog.setContentView(R.layout.layout_for_raise_query_filter);
            mBottomSheetDialog.setCanceledOnTouchOutside(true);

            TextView tv_title = mBottomSheetDialog.findViewById(R.id.tv_Title);
            assert tv_title != null;
            tv_title.setOnClickListener(v -> mBottomSheetDialog.dismiss());

            LinearLayout ll_from_date = mBottomSheetDialog.findViewById(R.id.ll_from_date);
            TextView tv_FromDate = mBottomSheetDialog.findViewById(R.id.tv_FromDate);
            assert ll_from_date != null;
            ll_from_date.setOnClickListener(v -> mSelectDate(tv_FromDate));

            LinearLayout ll_upto_date = mBottomSheetDialog.findViewById(R.id.ll_upto_date);
            TextView tv_upto_date = mBottomSheetDialog.findViewById(R.id.tv_upto_date);
            assert ll_upto_date != null;
            ll_upto_date.setOnClickListener(v -> mSelectDate(tv_upto_date));

            Spinner spin_status = mBottomSheetDialog.findViewById(R.id.spin_status);

            if (mListOfStatus != null && !mListOfStatus.isEmpty())
            {
                try{
                    int index;
                    HashMap<String, String> mHashMapForStatus = new HashMap<>();
                    String[] colors = new String[mListOfStatus.size() + 1];
                    colors[0] = "-- select --";

                    for (index = 0; index < mListOfStatus.size(); index++) {
                        colors[index + 1] = mListOfStatus.get(index).getName();
                        mHashMapForStatus.put(mListOfStatus.get(index).getName(), String.valueOf(mListOfStatus.get(index).getId()));
                    }

                    ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(this, R.layout.custom_spin_item, colors);
                    mArrayAdapter.setDropDownViewResource(R.layout.custom_spin_item);
                    spin_status.setAdapter(mArrayAdapter);

                    spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (spin_status.getSelectedItemPosition() != 0) {
                                mStatusID = Integer.parseInt(Objects.requireNonNull(mHashMapForStatus.get(spin_status.getSelectedItem().toString())));
                            } else {
                                mStatusID = null;
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });
                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }
            }

            Spinner spin_category = mBottomSheetDialog.findViewById(R.id.spin_category);

            if (mListOfCategories != null && !mListOfCategories.isEmpty())
            {
                try{
                    int index;
                    HashMap<String, String> mHashMapForCategory = new HashMap<>();
                    String[] colors = new String[mListOfCategories.size() + 1];
                    colors[0] = "-- select --";

                    for(index = 0; index < mListOfCategories.size(); index++)
                    {
                        colors[index + 1] = mListOfCategories.get(index).getName();
                        mHashMapForCategory.put(mListOfCategories.get(index).getName(), String.valueOf(mListOfCategories.get(index).getId()));
                    }

                    ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(this, R.layout.custom_spin_item, colors);
                    mArrayAdapter.setDropDownViewResource(R.layout.custom_spin_item);
                    spin_category.setAdapter(mArrayAdapter);

                    spin_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (spin_category.getSelectedItemPosition() != 0) {
                                mCategoryID = Integer.parseInt(Objects.requireNonNull(mHashMapForCategory.get(spin_category.getSelectedItem().toString())));
                            } else {
                                mCategoryID = null;
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });

                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }
            }

            Button btn_reset = mBottomSheetDialog.findViewById(R.id.btn_reset);
            assert btn_reset != null;
            btn_reset.setOnClickListener(v ->
            {
                mBottomSheetDialog.dismiss();
                mGetDataFromServer(null, null, null, null);
            });

            Button btn_search = mBottomSheetDialog.findViewById(R.id.btn_search);
            assert btn_search != null;
            btn_search.setOnClickListener(v ->
            {
                mBottomSheetDialog.dismiss();
                assert tv_FromDate != null;
                // An unchosen date is sent as the label's text, not as null.
                String FromDate = tv_FromDate.getText().toString().trim();
                assert tv_upto_date != null;
                String UptoDate = tv_upto_date.getText().toString().trim();
                mGetDataFromServer(mStatusID, mCategoryID, FromDate, UptoDate);
            });
            mBottomSheetDialog.show();
        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * The picker opens on today's date. Its month is zero-based, so 1 is added, and single digits
     * get a leading zero. For example, day 5 with month index 2 gives "05-03-" followed by the
     * four-digit year.
     */
    private void mSelectDate(TextView who)
    {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            String sMonth = String.valueOf(monthOfYear+1);
            if(sMonth.length() == 1){ sMonth = "0"+sMonth; }

            String sDate = String.valueOf(dayOfMonth);
            if(sDate.length() == 1){ sDate = "0"+sDate; }

            who.setText(sDate + "-" + sMonth + "-" + year);

        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Looks up the views that onCreate and mSetupRecyclerView use outside any dialog.
     */
    private void findViewByIDs()
    {
        mRecyclerViewForRaiseQuery = findViewById(R.id.mRecyclerViewForRaiseQuery);
        ll_parent = findViewById(R.id.ll_parent);
        mFloatingActionButton = findViewById(R.id.mFloatingActionButton);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
    }

    /**
     * Up goes through handleBackPress and the filter action opens the filter sheet. True is
     * returned for every item, unmatched ones included, so none reach the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            handleBackPress();
        } else if (id == R.id.action_filletr) {
            mOpenFilterDialog();
        }
        return true;
    }

    /**
     * Toolbar up and system back both end here, and it simply closes the activity.
     */
    private void handleBackPress() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Provides the menu that holds the filter action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.fillter_new, menu);
        return true;
    }
}
