package ir.evlabex.app;

import android.os.Bundle;
import android.webkit.WebView;

import ir.evlabex.app.common.ActivityBase;

/**
 * Shows the "title" extra and loads the "url" extra in a WebView.
 */
public class WebViewActivity extends ActivityBase {

    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWebView = new WebView(this);
        setContentView(mWebView);

        setTitle(getIntent().getStringExtra("title"));
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
