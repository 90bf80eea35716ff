/*
 * Shows one class broadcast that the launching Intent hands over as a serialized object, filling
 * the title, author, description, sections and an optional attachment row from it. The caller's
 * role arrives as an int extra: values 2 and 3 reveal the sections line, and value 1 also sends a
 * read confirmation to the server through Retrofit. The login name, password and ids are read from
 * the "LoginDetails" preferences before the broadcast is handled, because the read confirmation
 * needs them. A download starts only after the user confirms a dialog, and is then passed to
 * DownloadFileClass with the attachment's serving URL, path and save name.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.ClassBroadCast.ClassBroadcastMessage;
import com.db.nascorp.demo.Utils.DownloadFileClass;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassBrodcastsDetailsActivity extends AppCompatActivity {

    //Widgets
    private TextView tv_Title, tv_desc, tv_givenBy, tv_download, tv_sections;
    private LinearLayout ll_download;

    //Shared Preferences Data
    private String mUsername, mPassword;
    /**
     * brdId is copied from the broadcast object and sent with the read confirmation. mFromWhere
     * stays 0 when the extra is missing, which hides the sections line and skips the confirmation.
     */
    private int sid = 0, pid = 0, brdId = 0, mFromWhere = 0;

    //Other
    private Toolbar toolbar;
    /**
     * Kept as a field because the download dialog's listener reads the attachment from it after
     * onCreate has returned.
     */
    private ClassBroadcastMessage ClassBroardcastObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_brodcasts_details);

        //Finding views
        findViewByIDs();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws if no action bar was installed, which would end onCreate before any content is
        // filled in.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //To show the Back Arrow
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.ClassBrodcastsDetails));
        // The built-in title is hidden because the toolbar_title TextView set just above shows the
        // heading instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        try {
            // getIntExtra returns the default 0 when the extra is absent, so a missing role
            // behaves like an unknown one.
            mFromWhere = getIntent().getIntExtra("mFromStudentOrTeacher", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Shared Preferences Data
        SharedPreferences mGetDataSP = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = mGetDataSP.getString("Username", "");
        mPassword = mGetDataSP.getString("Password", "");
        sid = mGetDataSP.getInt("sid", 0);
        pid = mGetDataSP.getInt("pid", 0);

        // Any exception in this block, including a ClassCastException when the extra holds another
        // Serializable type, is only printed, and the screen keeps whatever fields were set before
        // it.
        try {
            Serializable serializableExtra = getIntent().getSerializableExtra("mClassBroardcastObj");
            this.ClassBroardcastObj = (ClassBroadcastMessage) serializableExtra;

            // With no broadcast extra the layout keeps its defaults and no read confirmation is
            // sent.
            if (this.ClassBroardcastObj != null) {
                brdId = this.ClassBroardcastObj.getId();
                // Each text field falls back to R.string.na when its value is null or empty. The
                // author line keeps its "By : " prefix in both cases.
                if (this.ClassBroardcastObj.getTitle() != null && !this.ClassBroardcastObj.getTitle().equalsIgnoreCase("")) {
                    tv_Title.setText(this.ClassBroardcastObj.getTitle());
                } else {
                    tv_Title.setText(getResources().getString(R.string.na));
                }
                if (this.ClassBroardcastObj.getCreatedBy() != null && !this.ClassBroardcastObj.getCreatedBy().equalsIgnoreCase("")) {
                    tv_givenBy.setText("By : " + this.ClassBroardcastObj.getCreatedBy());
                } else {
                    tv_givenBy.setText("By : " + getResources().getString(R.string.na));
                }
                if (this.ClassBroardcastObj.getDesc() != null && !this.ClassBroardcastObj.getDesc().equalsIgnoreCase("")) {
                    tv_desc.setText(this.ClassBroardcastObj.getDesc());
                } else {
                    tv_desc.setText(getResources().getString(R.string.na));
                }
                // The sections line appears only for modes 2 and 3. An empty value still shows the
                // "Sections : " label with nothing after it.
                if (mFromWhere == 2 || mFromWhere == 3) {
                    tv_sections.setVisibility(View.VISIBLE);
                    if (this.ClassBroardcastObj.getSections() != null && !this.ClassBroardcastObj.getSections().equalsIgnoreCase("")) {
                        tv_sections.setText("Sections : " + this.ClassBroardcastObj.getSections());
                    } else {
                        tv_sections.setText("Sections : ");
                    }
                } else {
                    tv_sections.setVisibility(View.GONE);
                }
                // The row is made visible and given a listener only when both the attachment and
                // its filename exist. Otherwise ll_download keeps the visibility set in the
                // layout.
                if (this.ClassBroardcastObj.getAttachment() != null && this.ClassBroardcastObj.getAttachment().getFilename() != null) {
                    tv_download.setText(this.ClassBroardcastObj.getAttachment().getFilename());
                    ll_download.setVisibility(View.VISIBLE);

                    // Replaces the plain text set just above with an underlined copy; the span
                    // covers the whole name, from index 0 to its length.
                    SpannableString attchName = new SpannableString(this.ClassBroardcastObj.getAttachment().getFilename());
                    attchName.setSpan(new UnderlineSpan(), 0, attchName.length(), 0);
                    tv_download.setText(attchName);

                    // A tap only opens a warning dialog. "Yes" dismisses it and starts the
                    // download; "No" just dismisses it.
                    ll_download.setOnClickListener(v -> new SweetAlertDialog(ClassBrodcastsDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("Do you want to download the attachment!")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(sDialog -> {
                                sDialog.dismissWithAnimation();
                                try {
                                    // Reads the attachment through the field at tap time. Any
                                    // failure here is printed and nothing is shown to the user.
                                    DownloadFileClass.mDownloadFileHere(ClassBrodcastsDetailsActivity.this, ClassBroardcastObj.getAttachment().getServingUrl(),
                                            ClassBroardcastObj.getAttachment().getDownload_file_path(), ClassBroardcastObj.getAttachment().getSavefilename());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).setCancelText("No")
                            .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                            .show());
                }

                // Only mode 1 sends the read confirmation. The reply body is not inspected, so a
                // delivered request stays silent and only a transport failure shows a toast.
                if (mFromWhere == 1) { //True - Student
                    if (AndroidUtils.isInternetConnected(ClassBrodcastsDetailsActivity.this)) {
                        try {
                            ApiInterface apiInterface2 = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                            Call<JsonObject> call2 = apiInterface2.getStdBroadCastReadConfirm(mUsername, mPassword, sid, brdId);
                            call2.enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    response.body();
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    Toast.makeText(ClassBrodcastsDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When offline, a toast and the shared error dialog appear, and the
                        // confirmation is not retried later.
                        Toast.makeText(ClassBrodcastsDetailsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(ClassBrodcastsDetailsActivity.this);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Method for Finding Views
    private void findViewByIDs() {
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_givenBy = (TextView) findViewById(R.id.tv_givenBy);
        tv_download = (TextView) findViewById(R.id.tv_download);
        ll_download = (LinearLayout) findViewById(R.id.ll_download);
        tv_sections = findViewById(R.id.tv_sections);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home arrow closes the screen, but true is returned for every item, so all of
        // them count as handled.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }
}
