/*
 * findWebView enables JavaScript and sets a plain WebViewClient, so links load inside the view
 * instead of in an external browser.
 */
package com.tordalia.app.ui.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebActivity extends BaseActivtiy {

    protected WebView findWebView(int id) {
        WebView webView = (WebView) findViewById(id);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }
}
