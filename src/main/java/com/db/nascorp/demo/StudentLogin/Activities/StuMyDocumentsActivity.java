/*
 * Shows the signed-in student's documents from the server and lets a document be added by
 * photographing it. onCreate reads the credentials from the "LoginDetails" preferences, and both
 * the list request and the add request send them. A capture runs in this order: mTakePictureIntent
 * checks the camera permission, creates an empty JPEG file and launches the camera. The launcher
 * callback uploads photoFile, and a successful upload passes the returned file JSON to
 * mAddDocument with mDocID, which then reloads the list. Outside saved-state restore, this class
 * never assigns mDocID, so it holds whatever a caller set on the public field before the capture.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.db.nascorp.demo.StudentLogin.Entity.MyDocuments.StuMyDoc;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForStuMyDoc;
import com.db.nascorp.demo.Utils.FileUploadCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StuMyDocumentsActivity extends AppCompatActivity {

    /**
     * Read once in onCreate, with an empty string when a key is missing, and sent unchanged with
     * every request.
     */
    private String mUsername, mPassword;

    /**
     * Id of the document that the uploaded photo is attached to. It is boxed, so null means unset,
     * and a null here is passed as is to the add request.
     */
    public Integer mDocID;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerViewForDoc;
    public TextView tv_attachment_fileName;
    private LinearLayout ll_parent;
    private FrameLayout fl_parent_main;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to pick out the
     * camera request.
     */
    private final int MY_REQUEST_CODE_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_my_documents);

        // This lets the activity follow the device rotation. A rotation recreates the activity,
        // so photoFile and mDocID are restored from the saved state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (savedInstanceState != null) {
            String savedPath = savedInstanceState.getString("photoFile");
            if (savedPath != null) photoFile = new File(savedPath);
            // The containsKey check is needed because getInt returns 0 for an absent key, which
            // would turn an unset id into 0.
            if (savedInstanceState.containsKey("mDocID")) mDocID = savedInstanceState.getInt("mDocID");
        }

        // Must run before mGetUseFulLinks, which uses fl_parent_main, and before the refresh
        // listener is attached to mSwipeRefreshLayout.
        findViewByIds();

        mGetUseFulLinks();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.doc));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Read before the mGetDataFromServer call at the end of onCreate, which sends these
        // values.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");

        // After a pull, the reload waits 1000 ms on the main looper and the swipe spinner is
        // hidden at once. From then on, the request's own progress dialog covers the wait.
        mSwipeRefreshLayout.setOnRefreshListener(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mGetDataFromServer();
            mSwipeRefreshLayout.setRefreshing(false);
        }, 1000));

        // The system back action and the toolbar up button both go through handleBackPress, so
        // closing behaves the same either way.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        // Registered in onCreate because an activity-result launcher must be registered before the
        // activity starts. A cancelled capture skips the upload and leaves the empty file on disk.
        openCameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                try {
                    if (photoFile != null) {
                        tv_attachment_fileName.setText("Example_School_Documents.jpg");
                        mUploadFileToServer(photoFile);
                    }
                }catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            }
        });

        mGetDataFromServer();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) outState.putString("photoFile", photoFile.getAbsolutePath());
        // Restored in onCreate. This keeps the photo path and target id when the activity is
        // recreated while the camera app is in front.
        if (mDocID != null) outState.putInt("mDocID", mDocID);
    }



    /**
     * Uploading is delegated to AndroidUtils. It goes on to mAddDocument only when the response
     * has both data and a file, and otherwise it stops without any message.
     */
    private void mUploadFileToServer(final File file) {
        AndroidUtils mObj = new AndroidUtils();
        mObj.mUploadFileToServer(StuMyDocumentsActivity.this, file, new FileUploadCallBack() {
            @Override
            public void onSuccess(FileUpload fileUpload) {
                if(fileUpload.getData()!=null && fileUpload.getData().getFile()!=null){
                    String fileJson = AndroidUtils.getJsonFromObj(fileUpload.getData().getFile());
                    mAddDocument(mDocID, fileJson);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(StuMyDocumentsActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The progress dialog is shown before the connectivity check, so the response path, the
     * failure path and the no-connection branch each dismiss it.
     */
    private void mGetDataFromServer() {
        final SweetAlertDialog dialog = new SweetAlertDialog(StuMyDocumentsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if(AndroidUtils.isInternetConnected(StuMyDocumentsActivity.this)){
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getStudentDocuments(mUsername, mPassword).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The progress dialog is dismissed first, so a null body, such as an
                        // HTTP error, does not leave the screen blocked.
                        if(dialog.isShowing()){
                            dialog.dismissWithAnimation();
                        }
                        if(response.body()!=null) {
                            // Status 1 means success, and the whole body is then mapped to
                            // StuMyDoc. Any other status shows the server's "err" text.
                            if(response.body()!=null && response.body().get("status").getAsInt()==1) {
                                    StuMyDoc stuMyDoc = new Gson().fromJson(response.body(), StuMyDoc.class);
                                if(stuMyDoc.getData()!=null){
                                    // Each successful load builds a new layout manager and
                                    // adapter, so a refresh replaces the list instead of adding to
                                    // it.
                                    if(!stuMyDoc.getData().getList().isEmpty()){
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(StuMyDocumentsActivity.this);
                                        mRecyclerViewForDoc.setLayoutManager(layoutManager);
                                        mRecyclerViewForDoc.setItemAnimator(new DefaultItemAnimator());
                                        mRecyclerViewForDoc.setHasFixedSize(true);
                                        AdapterForStuMyDoc adapterForStuMyDoc = new AdapterForStuMyDoc(StuMyDocumentsActivity.this, stuMyDoc.getData().getList());
                                        mRecyclerViewForDoc.setAdapter(adapterForStuMyDoc);
                                    }else {
                                        ll_parent.setBackground(ContextCompat.getDrawable(StuMyDocumentsActivity.this, R.drawable.no_data));
                                    }
                                }
                            } else {
                                Toast.makeText(StuMyDocumentsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Reached for network errors and for bodies that cannot be read as JSON.
                        if(dialog.isShowing()){
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(StuMyDocumentsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        }else {
            // Offline, there is no request: the dialog is closed, a toast is shown and the shared
            // error dialog opens.
            if(dialog.isShowing()){
                dialog.dismissWithAnimation();
            }
            Toast.makeText(StuMyDocumentsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StuMyDocumentsActivity.this);
        }
    }

    // Camera capture output file and its result launcher
    private File photoFile = null;
    private ActivityResultLauncher<Intent> openCameraLauncher;
    /**
     * When permission is missing, this only requests it, and a grant calls back into this method.
     * When no camera app resolves the intent, nothing happens.
     */
    public void mTakePictureIntent() {
        if (checkPermission()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                try {
                    // The file is created before launch, so photoFile already holds its path when
                    // the result callback reads it.
                    photoFile = createImageFile();
                    // The URI uses the package name as the FileProvider authority and lets the
                    // camera app write into the app's private file.
                    Uri photoUri = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    openCameraLauncher.launch(intent);
                } catch (IOException ex) {
                    AndroidUtils.handleException(ex);
                }
            }
        } else {
            requestPermission();
        }
    }

    /**
     * createTempFile puts random characters between the prefix and the ".jpg" suffix, so repeated
     * captures get distinct names. The file starts out empty and the camera writes the image into
     * it.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "Example_Doc_" + AndroidUtils.mGetFileName();
        // The app-specific directory needs no storage permission. If it returns null,
        // createTempFile uses the default temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        String currentPhotoPath = image.getAbsolutePath();
        Log.e("currentPhotoPath : ", currentPhotoPath);
        return image;
    }
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(StuMyDocumentsActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_REQUEST_CODE_CAMERA);
    }

   /**
    * If the permission is denied, the request is issued again straight away. A user who keeps
    * refusing is asked again each time, unless the system will no longer show the request.
    */
   @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_REQUEST_CODE_CAMERA) {
            // A grant resumes the capture, and this time checkPermission passes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mTakePictureIntent();
            } else {
                if (ContextCompat.checkSelfPermission(StuMyDocumentsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    requestPermission();
                }
            }
        }
    }

    /**
     * Links the uploaded file JSON to docId on the server. On status 1 it shows a success toast
     * and reloads the list so the new document appears; otherwise it shows the server's "err" text
     * for longer. No progress dialog is shown for this call.
     */
    private void mAddDocument(Integer docId, String fileJson) {
        if(AndroidUtils.isInternetConnected(StuMyDocumentsActivity.this)) {
            try{
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mAddStuDoc(mUsername, mPassword, docId, fileJson).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if(response.body()!=null) {
                                if (response.body().get("status").getAsInt() == 1) {
                                    Toast.makeText(StuMyDocumentsActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                    mGetDataFromServer();
                                }else {
                                    Toast.makeText(StuMyDocumentsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }catch (Exception e) {
                            AndroidUtils.handleException(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(StuMyDocumentsActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e){
                AndroidUtils.handleException(e);
            }
        }else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }


    /**
     * Loads the useful links for the "stuDoc" key into fl_parent_main.
     */
    private void mGetUseFulLinks() {
        AndroidUtils mObj = new AndroidUtils();
        mObj.mGetUseFulLinksForERP(this,"stuDoc", fl_parent_main);
    }

    private void findViewByIds() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerViewForDoc = findViewById(R.id.mRecyclerViewForDoc);
        ll_parent = findViewById(R.id.ll_parent);
        fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            handleBackPress();
        }
        // Returns true for every item, so menu items other than home are consumed with no action.
        return true;
    }

    private void handleBackPress() {
        finish();
    }
}
