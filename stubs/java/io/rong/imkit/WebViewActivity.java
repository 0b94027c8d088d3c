/*
 * Stand-in for RongCloud's in-kit browser: an in-process replacement; a plain WebView screen for
 * the "io.rong.imkit.intent.action.webview" action (extra "url") that a tapped link in a text
 * message starts. It needs a manifest entry with that action and category DEFAULT.
 */
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
