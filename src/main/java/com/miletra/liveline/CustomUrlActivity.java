/*
 * Loads one page into a WebView and sets up the title bar, both from the launching Intent. The
 * back key and the up arrow both step back through the WebView's history first, and they leave the
 * screen only when no earlier page remains.
 */
package com.miletra.liveline;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miletra.liveline.constents.WebviewVariables;

/**
 * Shows the page given in the extra "url". With "show" true the title bar shows "title" and an up
 * arrow; otherwise it is hidden.
 */
public class CustomUrlActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_url);

        Intent intent = getIntent();
        Toolbar toolbar = findViewById(R.id.toolbar);
        // "show" defaults to false, so a caller that passes only "url" gets a hidden toolbar and
        // no up arrow.
        if (intent.getBooleanExtra("show", false)) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(intent.getStringExtra("title"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(WebviewVariables.ASWP_JSCRIPT);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it also steps back in the page history
            // before it closes the screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
