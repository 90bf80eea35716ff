/*
 * Shows one group communication item that arrives through the intent as a serialized object. It
 * fills in the title, author, description and SMS text, putting a "not available" string in place
 * of any field that is null or empty, and offers the attachment for download after the user
 * confirms. When the screen is opened with the student/teacher flag set to 1 and the item has a
 * nonzero communication id, it sends a read confirmation using the credentials and ids stored in
 * the "LoginDetails" preferences. The options menu then shows the item's date as its first part
 * plus a month abbreviation, read from the same object that onCreate stored.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Menu;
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
import com.db.nascorp.demo.StudentLogin.Entity.Groups.StudentGroupsCommList;
import com.db.nascorp.demo.Utils.DownloadFileClass;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupCommunicationListDetailsActivity extends AppCompatActivity {
    /**
     * Read from preferences in onCreate and passed unchanged to the read-confirmation request;
     * each is an empty string when the key is absent.
     */
    private String mUsername, mPassword;
    /**
     * Both default to 0 when the preference keys are missing, and are sent as they are to the
     * read-confirmation call.
     */
    private int sid = 0, pid = 0;
    private Toolbar toolbar;
    private TextView tv_Title, tv_sms, tv_desc, tv_givenBy, tv_download;
    private LinearLayout ll_download;
    /**
     * Set from the "GroupDetailsPage" extra; onCreateOptionsMenu also reads it to build the date
     * title.
     */
    private StudentGroupsCommList mStdGroupObj;
    /**
     * Stays 0 when there is no item, and 0 blocks the read-confirmation request.
     */
    private int mCommID = 0;
    /**
     * Only the value 1 triggers the read confirmation; it stays 0 when the extra is absent.
     */
    private int mFromWhere = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_communication_list_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before the item fields are written below, because those steps write into the
        // text views bound here.
        findViewByIDs();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.details));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Missing string keys fall back to "" and missing int keys fall back to 0, so none of
        // these values is null.
        SharedPreferences mPrefer = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = mPrefer.getString("Username", "");
        mPassword = mPrefer.getString("Password", "");
        sid = mPrefer.getInt("sid", 0);
        pid =  mPrefer.getInt("pid", 0);
        try {
            mFromWhere = getIntent().getIntExtra("mFromStudentOrTeacher", 0);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        try {
            // If the extra is missing the cast yields null and nothing is filled in; a wrong type
            // throws and is caught by the outer catch, which skips every step that follows.
            mStdGroupObj = (StudentGroupsCommList) getIntent().getSerializableExtra("GroupDetailsPage");
            if(mStdGroupObj!=null){
               mCommID = mStdGroupObj.getComId();
               // The equalsIgnoreCase("") test is simply an emptiness check, so both null and ""
               // fall through to the fallback string.
               if(mStdGroupObj.getTitle()!=null && !mStdGroupObj.getTitle().equalsIgnoreCase("")){
                   tv_Title.setText(mStdGroupObj.getTitle());
               }else {
                   tv_Title.setText(getResources().getString(R.string.na));
               }

                if(mStdGroupObj.getCreatedBy()!=null && !mStdGroupObj.getCreatedBy().equalsIgnoreCase("")){
                    // The "By : " prefix is kept even in the fallback case, which shows "By : "
                    // followed by the not-available text.
                    tv_givenBy.setText("By : "+mStdGroupObj.getCreatedBy());
                }else {
                    tv_givenBy.setText("By : "+getResources().getString(R.string.na));
                }
                if(mStdGroupObj.getDesc()!=null && !mStdGroupObj.getDesc().equalsIgnoreCase("")){
                    tv_desc.setText(mStdGroupObj.getDesc());
                }else {
                    tv_desc.setText(getResources().getString(R.string.na));
                }

               if(mStdGroupObj.getSms()!=null && !mStdGroupObj.getSms().equalsIgnoreCase("")){
                   tv_sms.setText(mStdGroupObj.getSms());
               }else {
                   tv_sms.setText(getResources().getString(R.string.na));
               }
               // Only the filename is checked here, and the download row is made visible only in
               // this case; otherwise it keeps the visibility set in the layout.
               if(mStdGroupObj.getAttachment()!=null && mStdGroupObj.getAttachment().getFilename()!=null){
                   tv_download.setText(mStdGroupObj.getAttachment().getFilename());
                   ll_download.setVisibility(View.VISIBLE);
                   // This underlined copy of the filename replaces the plain text set just above,
                   // so the name looks like a link.
                   SpannableString underlinedName = new SpannableString(mStdGroupObj.getAttachment().getFilename());
                   underlinedName.setSpan(new UnderlineSpan(), 0, underlinedName.length(), 0);
                   tv_download.setText(underlinedName);
                   // A tap opens a warning dialog, and the download starts only from its Yes
                   // button; No just closes the dialog.
                   ll_download.setOnClickListener(v -> new SweetAlertDialog(GroupCommunicationListDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                           .setTitleText("Are you sure?")
                           .setContentText("Do you want to download the attachment!")
                           .setConfirmText("Yes")
                           .setConfirmClickListener(sDialog -> {
                               sDialog.dismissWithAnimation();
                               try {
                                   // Passes the attachment's serving URL, download path and save
                                   // filename to the shared download helper; any exception is
                                   // printed and the user sees no message.
                                   DownloadFileClass.mDownloadFileHere(GroupCommunicationListDetailsActivity.this,
                                           mStdGroupObj.getAttachment().getServingUrl(),
                                           mStdGroupObj.getAttachment().getDownload_file_path(),
                                           mStdGroupObj.getAttachment().getSavefilename());
                               } catch (Exception e) {
                                   e.printStackTrace();
                               }

                           })
                           .setCancelText("No")
                           .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                           .show());
               }
               //Mark as Read
                if(mFromWhere==1 && mCommID!=0){
                    if (AndroidUtils.isInternetConnected(this)) {
                        try {
                            ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                            // Sends the stored credentials, sid, pid and the communication id, in
                            // the order the API method declares.
                            Call<JsonObject> call = mApiInterface.getGroupCommReadConfirm(mUsername, mPassword, sid, pid,mCommID);
                            call.enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    // The reply is not inspected, and a successful confirmation
                                    // changes nothing on this screen.
                                    response.body();
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    // Only a transport failure shows a message; a server-side
                                    // rejection still arrives in onResponse and is ignored.
                                    Toast.makeText(GroupCommunicationListDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no connection the read confirmation is dropped, and the screen
                        // shows both a toast and the shared error dialog.
                        Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(this);
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void findViewByIDs(){
        tv_Title = findViewById(R.id.tv_Title);
        tv_sms = findViewById(R.id.tv_sms);
        tv_desc = findViewById(R.id.tv_desc);
        tv_givenBy = findViewById(R.id.tv_givenBy);
        tv_download = findViewById(R.id.tv_download);
        ll_download = findViewById(R.id.ll_download);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            // Item 0 of the inflated dashboard menu is used as the date label in every branch
            // below.
            getMenuInflater().inflate(R.menu.dashboard, menu);
            if (mStdGroupObj.getDate() != null && !mStdGroupObj.getDate().equalsIgnoreCase("")) {
                // The date is split on "-" and part 1 is read as the month. A value with no dash
                // throws an index exception, which the catch below absorbs, and the item keeps its
                // title from the menu resource.
                String[] str = mStdGroupObj.getDate().trim().split("-");
                String mMonth = str[1];
                // Part 1 is matched as two-digit text, so parts "15" and "03" give the title
                // "15\nMar"; a month written as "3" does not match.
                switch (mMonth) {
                    case "01":
                        menu.getItem(0).setTitle(str[0]+"\nJan");
                        break;
                    case "02":
                        menu.getItem(0).setTitle(str[0]+"\nFeb");
                        break;
                    case "03":
                        menu.getItem(0).setTitle(str[0]+"\nMar");
                        break;
                    case "04":
                        menu.getItem(0).setTitle(str[0]+"\nApril");
                        break;
                    case "05":
                        menu.getItem(0).setTitle(str[0]+"\nMay");
                        break;
                    case "06":
                        menu.getItem(0).setTitle(str[0]+"\nJune");
                        break;
                    case "07":
                        menu.getItem(0).setTitle(str[0]+"\nJuly");
                        break;
                    case "08":
                        menu.getItem(0).setTitle(str[0]+"\nAug");
                        break;
                    case "09":
                        menu.getItem(0).setTitle(str[0]+"\nSep");
                        break;
                    case "10":
                        menu.getItem(0).setTitle(str[0]+"\nOct");
                        break;
                    case "11":
                        menu.getItem(0).setTitle(str[0]+"\nNov");
                        break;
                    case "12":
                        menu.getItem(0).setTitle(str[0]+"\nDec");
                        break;
                    // Any month text outside "01" to "12" clears the title.
                    default:
                        menu.getItem(0).setTitle("");
                        break;
                }
            } else {
                // A null or empty date shows the not-available string instead.
                menu.getItem(0).setTitle(getResources().getString(R.string.na));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even after an exception, so the menu is still displayed.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
