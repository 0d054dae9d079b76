/*
 * Screen whose only content is a WebView; it takes its title and the page to load from the intent
 * extras title and url.
 */
package com.hfd.common.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.hfd.common.base.BaseActivity;

public class WebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
