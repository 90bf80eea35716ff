package com.db.nascorp.demo.StudentLogin.Activities;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Chrome client of the Jodo payment page, which may open pages in new windows: each such window
 * is loaded in the payment WebView itself.
 */
public class CustomWebChromeClient extends WebChromeClient {

    private final WebView mWebView;

    public CustomWebChromeClient(WebView webView) {
        this.mWebView = webView;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // A throwaway WebView receives the new window and hands its first address to the payment view
        WebView newWindow = new WebView(view.getContext());
        newWindow.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView window, String url) {
                // Returning true stops the throwaway view from loading the page; the payment view
                // loads it instead.
                mWebView.loadUrl(url);
                return true;
            }
        });
        // WebView puts a transport in resultMsg.obj for each new window; sending the message
        // completes the window's creation.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWindow);
        resultMsg.sendToTarget();
        return true;
    }
}
