/*
 * Shows a page in a WebView, with the toolbar title and the page address taken from the "name" and
 * "link" extras of the starting Intent.
 */
package com.pelneno.movies.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelneno.movies.R;

public class SuggestWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_webview);

        TextView mToolbarText = (TextView) findViewById(R.id.toolbar_title);
        mToolbarText.setText(getIntent().getStringExtra("name"));

        WebView webView = (WebView) findViewById(R.id.webView);
        // With a WebViewClient set, links followed in the page load inside this WebView rather
        // than opening another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
