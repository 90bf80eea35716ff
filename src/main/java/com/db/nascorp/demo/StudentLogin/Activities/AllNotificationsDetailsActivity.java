/*
 * Shows one notification's title, message and sent date passed in by the launching screen. When
 * the notification arrives with an id and marked unread, it also tells the server the notification
 * has been read. All content comes from intent extras, and the only network call is the read
 * confirmation, whose reply changes nothing on screen.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllNotificationsDetailsActivity extends AppCompatActivity {

    private TextView tv_subject, tv_desc, tv_download, tv_date;
    private String mUsername, mPassword;
    private LinearLayout ll_download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_notifications_details);
        // Lets the system choose the orientation rather than fixing one.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        findViewByIDs();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.details));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Username and password default to empty strings when not saved and are sent with the read
        // confirmation.
        SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = pref.getString("Username", "");
        mPassword = pref.getString("Password", "");

        // A missing extras bundle, or a NoteID that is not an integer, throws inside this block.
        // The catch prints the trace and the screen keeps whatever text was already set.
        try {
            Bundle bundle = getIntent().getExtras();
            String NoteID = bundle.getString("NoteID");
            String Title = bundle.getString("Title");
            String Message = bundle.getString("Message");
            String sentOn = bundle.getString("sentOn");
            // getBoolean returns false when "Read" is absent, so a notification without that extra
            // is treated as unread and confirmed.
            boolean isRead = bundle.getBoolean("Read");


            // Text is set before NoteID is parsed, so it still shows when parsing fails.
            tv_subject.setText(Title);
            tv_desc.setText(Message);
            tv_date.setText(sentOn);

            if (NoteID != null) {
                if (!isRead) {
                    // NoteID arrives as a string, for example "42", which parses to 42 for the
                    // request.
                    int iNoteID = Integer.parseInt(NoteID);
                    mReadNotificationFromSrver(iNoteID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends username, password and the id to the read endpoint asynchronously. Without a
     * connection it makes no request and shows a toast and an error dialog. A transport failure
     * shows a generic toast.
     */
    private void mReadNotificationFromSrver(int iNoteID) {
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mReadNotificationLeave(mUsername, mPassword, iNoteID).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            // "status" is checked for "1" before "data" for "OK". The success
                            // branch does nothing.
                            String str_status = response.body().get("status").getAsString();
                            if (str_status.equalsIgnoreCase("1")) {
                                String data = response.body().get("data").getAsString();
                                if (data.equalsIgnoreCase("OK")) {

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(AllNotificationsDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(AllNotificationsDetailsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);

        }

    }

    private void findViewByIDs() {
        tv_subject = findViewById(R.id.tv_subject);
        tv_desc = findViewById(R.id.tv_desc);
        tv_date = findViewById(R.id.tv_date);
        tv_download = findViewById(R.id.tv_download);
        ll_download = findViewById(R.id.ll_download);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // This activity registers no back callback, so this takes the default back handling,
            // which finishes it.
            onBackPressed();
        }
        // Every item is reported as handled, not only home.
        return true;
    }
}
