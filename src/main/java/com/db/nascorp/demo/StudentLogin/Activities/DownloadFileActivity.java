/*
 * Shows a file URL, passed in the launching Intent under "DownloadFilePath", inside a WebView with
 * a wide viewport, zoom controls and JavaScript enabled. The toolbar's home arrow and the system
 * back action both go through handleBackPress, which finishes the activity.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;

import java.util.Objects;

public class DownloadFileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_file);
        // UNSPECIFIED lets the system pick the orientation, so the view can rotate with the
        // device.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //To show the Back Arrow
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.show_Image));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Registered as enabled (true), so this callback takes every back press while the activity
        // is alive.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // requireNonNull throws when the Intent has no extras; the catch passes that to
            // AndroidUtils.handleException and the WebView stays blank.
            String mDownloadFilePath = Objects.requireNonNull(bundle).getString("DownloadFilePath");

            // A missing key yields null, and then nothing is loaded.
            if (mDownloadFilePath != null) {
                WebView wv_DownloadFile = (WebView) findViewById(R.id.wv_DownloadFile);
                WebSettings webSettings = wv_DownloadFile.getSettings();
                // A wide viewport together with built-in zoom lets large pages or images be
                // pinched and panned.
                wv_DownloadFile.getSettings().setUseWideViewPort(true);
                wv_DownloadFile.getSettings().setBuiltInZoomControls(true);
                webSettings.setJavaScriptEnabled(true);
                wv_DownloadFile.loadUrl(mDownloadFilePath);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    /**
     * The single exit path shared by the back callback and the home arrow, so any future change
     * applies to both.
     */
    private void handleBackPress() {
        finish();
    }
}
