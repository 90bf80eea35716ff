/*
 * Shows one remark in detail, taken from the launching Intent, where the extra "mFromWhere" picks
 * its shape: 1 means a Remarks object and 2 means an EmpRemarks object, both under the extra
 * "Remarks". onCreate binds the views and fills in the subject, the HTML description, the giver
 * and the attachment link, plus the reply in mode 2. The loaded object is kept in a field so that
 * onCreateOptionsMenu can later turn its date into the first menu item's title. The toolbar up
 * arrow and the system back button both go through handleBackPress, and errors in either callback
 * go to AndroidUtils.handleException instead of escaping.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.demo.AdminLogin.Entity.EmpRemarks.EmpRemarks;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.Remarks.Remarks;
import com.db.nascorp.demo.Utils.DownloadFileClass;

import java.util.Objects;

public class RemarksDetailsActivity extends AppCompatActivity {

    /**
     * Bound once by findViewByIDs, which has to run after setContentView and before any of these
     * views is filled.
     */
    private TextView tv_subject,tv_desc,tv_givenBy,tv_download,tv_reply;
    private WebView mWebView;
    /**
     * Only the object matching mFromWhere gets set and the other stays null, so every read of
     * these two fields must check mFromWhere first.
     */
    private Remarks mRemarks;
    private EmpRemarks mRemarksEmp;
    /**
     * This is 0 when the extra is absent, and then neither branch runs, so the views keep their
     * layout defaults.
     */
    private int mFromWhere;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks_details);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        findViewByIDs();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar was installed from the toolbar; the up arrow it
        // enables is handled in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // The title goes into the toolbar's own TextView, so the default action-bar title is
        // turned off below and does not show beside it.
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.remarksdetails));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The callback is tied to this activity's lifecycle and enabled from creation, so system
        // back is always routed to handleBackPress.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        handleBackPress();
                    }
                });

            try {

                mFromWhere = getIntent().getIntExtra("mFromWhere", 0);

                if(mFromWhere==1){

                    mRemarks = (Remarks) getIntent().getSerializableExtra("Remarks");

                    if (mRemarks != null) {

                        // A null or empty category shows the shared "not available" string
                        // instead.
                        if (mRemarks.getCategory() != null && !mRemarks.getCategory().equalsIgnoreCase("")) {
                            tv_subject.setText(mRemarks.getCategory());
                        } else {
                            tv_subject.setText(getResources().getString(R.string.na));
                        }

                        if (mRemarks.getRemarks() != null && !mRemarks.getRemarks().equalsIgnoreCase("")) {
                            // mGenerateHtmlView gets both the WebView and tv_desc, and the text
                            // view is then made scrollable so a long remark can be read in full.
                            AndroidUtils.mGenerateHtmlView(mWebView, mRemarks.getRemarks(), tv_desc);
                            tv_desc.setMovementMethod(new ScrollingMovementMethod());
                            tv_desc.setVerticalScrollBarEnabled(true);
                        } else {
                            String mStr = "Remarks : " + getResources().getString(R.string.na);
                            tv_desc.setText(mStr);
                        }

                        if (mRemarks.getGivenBy() != null && !mRemarks.getGivenBy().equalsIgnoreCase("")) {
                            String mStr = "Given By : " + mRemarks.getGivenBy();
                            tv_givenBy.setText(mStr);
                        } else {
                            String mStr = "Given By : " + getResources().getString(R.string.na);
                            tv_givenBy.setText(mStr);
                        }

                        // With no attachment, tv_download is left exactly as the layout defines
                        // it.
                        if (mRemarks.getAttachment() != null) {
                            DownloadFileClass.mSetupAttach(this, mRemarks.getAttachment(), tv_download);
                        }

                        // The user type is read from the LoginDetails preferences, and a missing
                        // value reads as an empty string, which never matches "Student".
                        SharedPreferences mPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                        String mUserType = mPreferences.getString("UserType", "");

                        // Only a student marks the remark as read, passing its id with the type
                        // tag "remark".
                        if(mUserType.equalsIgnoreCase("Student")) {

                            if (mRemarks != null && mRemarks.getId() != null) {
                                new AndroidUtils().mUpdateReadContent(this, mRemarks.getId(), "remark");
                            }
                        }

                    }

                }else if(mFromWhere==2) {


                    // The same extra key is cast to EmpRemarks here, so a sender passing 2 must
                    // put an EmpRemarks object under "Remarks".
                    mRemarksEmp = (EmpRemarks) getIntent().getSerializableExtra("Remarks");

                    if (mRemarksEmp != null) {

                        if (mRemarksEmp.getCategory() != null && !mRemarksEmp.getCategory().equalsIgnoreCase("")) {
                            tv_subject.setText(mRemarksEmp.getCategory());
                        } else {
                            tv_subject.setText(getResources().getString(R.string.na));
                        }

                        if (mRemarksEmp.getRemarks() != null && !mRemarksEmp.getRemarks().equalsIgnoreCase("")) {
                            AndroidUtils.mGenerateHtmlView(mWebView, mRemarksEmp.getRemarks(), tv_desc);
                            tv_desc.setMovementMethod(new ScrollingMovementMethod());
                            tv_desc.setVerticalScrollBarEnabled(true);
                        } else {
                            String mStr = "Remarks : " + getResources().getString(R.string.na);
                            tv_desc.setText(mStr);
                        }

                        if (mRemarksEmp.getGivenBy() != null && !mRemarksEmp.getGivenBy().equalsIgnoreCase("")) {
                            String mStr = "Given By : " + mRemarksEmp.getGivenBy();
                            tv_givenBy.setText(mStr);
                        } else {
                            String mStr = "Given By : " + getResources().getString(R.string.na);
                            tv_givenBy.setText(mStr);
                        }

                        // The reply row is shown only when the reply is non-empty; GONE otherwise
                        // also removes the space it would take.
                        if(mRemarksEmp.getEmpReply()!=null && !mRemarksEmp.getEmpReply().equalsIgnoreCase("")){
                            tv_reply.setVisibility(View.VISIBLE);
                            String mStr = "Reply : " + mRemarksEmp.getEmpReply();
                            tv_reply.setText(mStr);
                        }else {
                            tv_reply.setVisibility(View.GONE);
                        }

                        if (mRemarksEmp.getAttachment() != null) {
                            DownloadFileClass.mSetupAttach(this, mRemarksEmp.getAttachment(), tv_download);
                        }

                    }

                }


        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        try {

            getMenuInflater().inflate(R.menu.dashboard, menu);
            // Both stay null unless a date is parsed, and a null month makes requireNonNull below
            // throw, so the catch runs and the item keeps any title set before.
            String mMonth = null,mDate=null;

            if(mFromWhere==1) {
                if(mRemarks.getDate()!=null && !mRemarks.getDate().equalsIgnoreCase("")) {
                    String mTempDate = mRemarks.getDate().trim();
                    // In mode 1 the third dash part is the day and the second is the month, so
                    // parts P0-07-P2 give "P2" over "July".
                    String mTemp[] = mTempDate.split("-");
                    mDate = mTemp[2];
                    mMonth = mTemp[1];
                }else {
                    menu.getItem(0).setTitle(getResources().getString(R.string.na));
                }
            }else if(mFromWhere==2){
                if(mRemarksEmp.getDate()!=null && !mRemarksEmp.getDate().equalsIgnoreCase("")) {
                    String mTempDate = mRemarksEmp.getDate().trim();
                    String mTemp[] = mTempDate.split("-");
                    // In mode 2 the first part is the day instead, so parts P0-07-P2 give "P0"
                    // over "July".
                    mDate = mTemp[0];
                    mMonth = mTemp[1];
                }
            }else {
                menu.getItem(0).setTitle(getResources().getString(R.string.na));
            }


            // The two-digit month code becomes a short name on the line below the day; any code
            // outside 01 to 12 blanks the title.
            switch (Objects.requireNonNull(mMonth)){

                case "01":
                    menu.getItem(0).setTitle(mDate+"\nJan");
                    break;
                case "02":
                    menu.getItem(0).setTitle(mDate+"\nFeb");
                    break;
                case "03":
                    menu.getItem(0).setTitle(mDate+"\nMar");
                    break;
                case "04":
                    menu.getItem(0).setTitle(mDate+"\nApril");
                    break;
                case "05":
                    menu.getItem(0).setTitle(mDate+"\nMay");
                    break;
                case "06":
                    menu.getItem(0).setTitle(mDate+"\nJune");
                    break;
                case "07":
                    menu.getItem(0).setTitle(mDate+"\nJuly");
                    break;
                case "08":
                    menu.getItem(0).setTitle(mDate+"\nAug");
                    break;
                case "09":
                    menu.getItem(0).setTitle(mDate+"\nSep");
                    break;
                case "10":
                    menu.getItem(0).setTitle(mDate+"\nOct");
                    break;
                case "11":
                    menu.getItem(0).setTitle(mDate+"\nNov");
                    break;
                case "12":
                    menu.getItem(0).setTitle(mDate+"\nDec");
                    break;
                default:
                    menu.getItem(0).setTitle("");
                    break;

            }

        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
        // Returning true still shows the menu when the date step failed.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen the same way the system back button does.
            case android.R.id.home: {

                handleBackPress();
            }
            break;

        }
        // True is returned for every item, so no selection is passed on to the superclass.
        return true;
    }
    /**
     * Both back routes end here, and finish() simply closes this screen with no result set.
     */
    private void handleBackPress(){

        finish();
    }

    /**
     * Every view must have its ID in activity_remarks_details, or the field stays null and the
     * first setText on it throws into onCreate's catch.
     */
    private void findViewByIDs(){
        tv_subject = findViewById(R.id.tv_subject);
        tv_desc = findViewById(R.id.tv_desc);
        tv_givenBy = findViewById(R.id.tv_givenBy);
        tv_download = findViewById(R.id.tv_download);
        tv_reply = findViewById(R.id.tv_reply);
        mWebView = findViewById(R.id.mWebView);
    }
}
