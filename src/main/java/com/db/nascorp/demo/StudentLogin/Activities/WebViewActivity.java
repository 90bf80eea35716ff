/*
 * Opens a web page chosen by the caller. onCreate sets up the toolbar and Back handling, then
 * reads "url" and "title" from the intent extras. The title replaces the default toolbar text, and
 * a non-null, non-empty url is loaded with JavaScript and DOM storage turned on. With no extras
 * the default title stays and nothing loads. Up and Back both finish the activity.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;

import java.util.Objects;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        // Default title, kept only when the intent has no extras.
        textView.setText(getResources().getString(R.string.webView));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        WebView mWebView = findViewById(R.id.mWebView);
        try {
            String mWebViewURL;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mWebViewURL = extras.getString("url");
                String mToolbarTitle = extras.getString("title");
                textView.setText(mToolbarTitle);
                // A null or empty url skips all WebView setup, leaving the page blank.
                if (mWebViewURL != null && !mWebViewURL.equalsIgnoreCase("")) {
                    mWebView.getSettings().setJavaScriptEnabled(true);  // Enable javascript
                    // With a WebViewClient set, link navigation stays inside this WebView instead
                    // of going to another app.
                    mWebView.setWebViewClient(new WebViewClient());
                    mWebView.getSettings().setDomStorageEnabled(true);
                    // Compatibility mode lets an HTTPS page load some HTTP subresources, as the
                    // platform decides.
                    mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    mWebView.loadUrl(mWebViewURL);  // Load Url
                }
            }
        } catch (Exception e) {
            // Exceptions while reading the extras or configuring the WebView go to the shared
            // handler.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item; only the Up arrow finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    private void handleBackPress() {
        finish();
    }
}
