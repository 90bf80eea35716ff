/*
 * Shows the details of one teacher homework item that arrives as a serialized extra on the
 * launching intent. onCreate binds the views, sets up the toolbar, fills each text view from the
 * object, falling back to the "na" string, and lists attachments in a RecyclerView when there are
 * any. The object is kept in a field because onCreateOptionsMenu, which runs after onCreate, reads
 * it again to turn its date into a day-and-month title on the first menu item. The toolbar Up item
 * returns to the previous screen.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForHomeworkDetailsAttachments;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork.TchRejectedPendinginformatives;

import java.util.Objects;

public class TchHomeworkDetailsActivity extends AppCompatActivity {

    private RecyclerView RV_ListOfAttachments;
    /**
     * Assigned once in onCreate and read again in onCreateOptionsMenu; it stays null if the extra
     * is absent.
     */
    private TchRejectedPendinginformatives mHomeWorkDetailsObj;

    private TextView tv_Title, tv_Subject, tv_disc, tv_class_section, tv_givenBy, tv_download;
    private LinearLayout ll_download;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_homework_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Has to run before the extra is read, because every branch below writes into these views.
        findViewByIds();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar was just called, so the action bar exists and requireNonNull passes.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ((TextView)toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.homeworkDetails));
        // The built-in title is hidden because the custom toolbar_title view set above already
        // shows the heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        try {
            // The key has to match the one the sender used. A different extra type makes the cast
            // throw, which the catch below absorbs, leaving the layout's own texts in place.
            mHomeWorkDetailsObj = (TchRejectedPendinginformatives) getIntent().getSerializableExtra("HomeWorkDetailsWorkObj");
            if (mHomeWorkDetailsObj!=null){

                // Class and section are joined with a space only when the class name is non-empty
                // and the section is non-null. Otherwise the "na" string is shown.
                if (mHomeWorkDetailsObj.getClassName()!=null && !mHomeWorkDetailsObj.getClassName().equalsIgnoreCase("") && mHomeWorkDetailsObj.getSection()!=null)
                    tv_class_section.setText(mHomeWorkDetailsObj.getClassName()+" "+mHomeWorkDetailsObj.getSection());
                else
                    tv_class_section.setText(getResources().getString(R.string.na));

                // Each remaining field follows the same rule: a null or empty string shows the
                // "na" resource. equalsIgnoreCase("") here is only an emptiness check.
                if (mHomeWorkDetailsObj.getName()!=null && !mHomeWorkDetailsObj.getName().equalsIgnoreCase(""))
                    tv_Title.setText(mHomeWorkDetailsObj.getName());
                else
                    tv_Title.setText(getResources().getString(R.string.na));

                if (mHomeWorkDetailsObj.getSubject()!=null && !mHomeWorkDetailsObj.getSubject().equalsIgnoreCase(""))
                    tv_Subject.setText(mHomeWorkDetailsObj.getSubject());
                else
                    tv_Subject.setText(getResources().getString(R.string.na));

                if (mHomeWorkDetailsObj.getDescription()!=null && !mHomeWorkDetailsObj.getDescription().equalsIgnoreCase(""))
                    tv_disc.setText(mHomeWorkDetailsObj.getDescription());
                else
                    tv_disc.setText(getResources().getString(R.string.na));

                if (mHomeWorkDetailsObj.getGivenBy()!=null && !mHomeWorkDetailsObj.getGivenBy().equalsIgnoreCase("")){
                    // The "By : " prefix is kept in both branches, so a missing author still reads
                    // as "By : " followed by the "na" text.
                    tv_givenBy.setText("By : "+mHomeWorkDetailsObj.getGivenBy());
                }
                else
                    tv_givenBy.setText("By : "+ getResources().getString(R.string.na));


                // The attachment list is set up only when the list is non-empty. Otherwise
                // ll_download keeps the visibility the layout gives it, and the RecyclerView gets
                // no adapter.
                if (mHomeWorkDetailsObj.getAttachments()!=null && mHomeWorkDetailsObj.getAttachments().size()>0){
                    ll_download.setVisibility(View.VISIBLE);
                    RecyclerView.LayoutManager mLayoutManagerForMenu;
                    //use a linear layout manager for the attachments list
                    mLayoutManagerForMenu = new LinearLayoutManager(this);
                    RV_ListOfAttachments.setLayoutManager(mLayoutManagerForMenu);
                    // The adapter gets the homework's attachment list together with this activity
                    // as its context.
                    AdapterForHomeworkDetailsAttachments adapterForHomeworkDetailsAttachments = new AdapterForHomeworkDetailsAttachments(mHomeWorkDetailsObj.getAttachments(),this);
                    RV_ListOfAttachments.setAdapter(adapterForHomeworkDetailsAttachments);
                    RV_ListOfAttachments.setItemAnimator(new DefaultItemAnimator());
                    adapterForHomeworkDetailsAttachments.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any failure while filling the screen is only logged; the activity stays open with
            // whatever was already set.
            e.printStackTrace();
        }

    }

    /**
     * Has to be called after setContentView, since findViewById searches the current content view.
     */
    private void findViewByIds() {
        tv_Title = findViewById(R.id.tv_Title);
        tv_Subject = findViewById(R.id.tv_Subject);
        tv_class_section = findViewById(R.id.tv_class_section);
        tv_disc = findViewById(R.id.tv_disc);
        tv_givenBy = findViewById(R.id.tv_givenBy);
        tv_download = findViewById(R.id.tv_download);
        ll_download = findViewById(R.id.ll_download);
        RV_ListOfAttachments = findViewById(R.id.RV_ListOfAttachments);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so all items count as handled, but only Up does anything: it
        // goes back.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Item 0 of the inflated dashboard menu is reused to show the homework date.
            getMenuInflater().inflate(R.menu.dashboard, menu);
            if (mHomeWorkDetailsObj.getDate()!=null && !mHomeWorkDetailsObj.getDate().equalsIgnoreCase("")) {
                //day-month-..., month as two digits
                String[] splited = mHomeWorkDetailsObj.getDate().trim().split("-");
                String mMonthName ="";

                // The second part has to be a two-digit month; "3" instead of "03" falls to
                // default. A date with no dash has no index 1, so the exception goes to the catch
                // and the title stays as inflated.
                switch (splited[1]){
                    case "01":
                        mMonthName = "Jan";
                        break;

                    case "02":
                        mMonthName = "Feb";
                        break;

                    case "03":
                        mMonthName = "Mar";
                        break;

                    case "04":
                        mMonthName = "April";
                        break;

                    case "05":
                        mMonthName = "May";
                        break;

                    case "06":
                        mMonthName = "June";
                        break;

                    case "07":
                        mMonthName = "July";
                        break;

                    case "08":
                        mMonthName = "Aug";
                        break;

                    case "09":
                        mMonthName = "Sep";
                        break;

                    case "10":
                        mMonthName = "Oct";
                        break;

                    case "11":
                        mMonthName = "Nov";
                        break;

                    case "12":
                        mMonthName = "Dec";
                        break;
                    default:
                        mMonthName = "";
                }
                // With a known month the title is the first part, a line break, then the month
                // name; a second part of "11" puts the first part above "Nov". An unknown month
                // gives an empty title, not "na".
                menu.getItem(0).setTitle(mMonthName.isEmpty() ? "" : splited[0]+"\n"+mMonthName);
            }
            else
                menu.getItem(0).setTitle(getResources().getString(R.string.na));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true even after a caught exception keeps the menu displayed.
        return true;
    }
}
