/*
 * Shows one news post passed in through the launching Intent: the extras are copied into fields,
 * the views are looked up, and the title, relative date, header image and HTML body are filled in.
 * The title also appears in the collapsing toolbar, but only while the app bar is fully collapsed.
 * The body is rendered in a WebView, and any link tapped in it opens in a Custom Tab instead of
 * loading in place. onCreate fixes the call order, because each step reads fields that an earlier
 * step sets.
 */
package com.miletra.liveline;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.miletra.liveline.utils.TripleAdClass;

public class NewsDetail extends AppCompatActivity {
    public CollapsingToolbarLayout mCollapsingToolBar;
    private AppBarLayout mAppbar;
    private Toolbar mToolbar;
    private WebView mWebView;
    private TextView tvPostTitle, tvPostDate;
    private ImageView ivPostImage;
    private String postImage, postTitle, postContent, postDate, postLink, postCatName;
    private TripleAdClass adsClass;
    /**
     * Container handed to the ad helper's banner loader in onCreate.
     */
    LinearLayout adView1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        adView1 = findViewById(R.id.adView1);
        adsClass=new TripleAdClass(this);
        adsClass.Load_FB_BannerAds(adView1);

        // getIntentExtra must run first, because assignValues, the toolbar title and the WebView
        // all read the post fields it fills. variableInitialize must run before assignValues,
        // which writes into the views it finds.
        getIntentExtra();
        variableInitialize();
        setupToolbar();
        assignValues();
        // Html.fromHtml parses the markup so the toolbar gets plain text, e.g. "A &amp; B" becomes
        // "A & B".
        collapsingToolBarTitle(Html.fromHtml(postTitle).toString());
        webView(postContent);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in setupToolbar arrives with this id and is treated as a back
            // press; other items go to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }



    //Initialize variables
    private void variableInitialize() {
        mCollapsingToolBar = findViewById(R.id.collapsing_toolbar);
        mToolbar = findViewById(R.id.toolbar);
        mAppbar = findViewById(R.id.appbarLayout);
        mWebView = findViewById(R.id.post_content);
        tvPostTitle = findViewById(R.id.post_title);
        tvPostDate = findViewById(R.id.post_date);
        ivPostImage = findViewById(R.id.post_image);

    }

    //Get data from previous activities
    private void getIntentExtra() {
        // A missing extra leaves its field null.
        Intent intent = getIntent();
        if (intent != null) {
            postDate = intent.getStringExtra("post_date");
            postLink = intent.getStringExtra("post_link");
            postTitle = intent.getStringExtra("post_title");
            postImage = intent.getStringExtra("post_image");
            postContent = intent.getStringExtra("post_content");
            postCatName = intent.getStringExtra("post_cat_name");
        }
    }

    //Setup toolbar
    private void setupToolbar() {
        // setSupportActionBar must come before the getSupportActionBar calls below, so that they
        // configure this toolbar.
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        //back button enable/disable
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Shows the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //Asaign values to views
    private void assignValues() {
        // The title may carry HTML tags or entities, so it is parsed rather than set as raw text.
        tvPostTitle.setText(Html.fromHtml(postTitle));
        tvPostDate.setText(Tools.getDurationTimeStamp(postDate));
        // Glide fetches and decodes the image URL off the main thread, then sets the resulting
        // Bitmap on the ImageView.
        Glide.with(this).asBitmap().load(postImage).into(ivPostImage);

    }

    //MakeCollapsing toolbar title
    private void collapsingToolBarTitle(final String title){
        // Fires on every app bar scroll step. The title is shown only at full collapse, which is
        // when verticalOffset equals minus the total scroll range.
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            // -1 means the range has not been measured yet; it is read on the first callback, once
            // the layout has a size.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Example: with a range of 300, an offset of -300 sums to 0 and the title appears,
                // while an offset of -120 sums to 180 and the title is blanked.
                if (scrollRange + verticalOffset == 0) {
                    mCollapsingToolBar.setTitle(title);
                    isShow = true;
                } else if (isShow) {
                    mCollapsingToolBar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    //Displaying webview
    public void webView(String html) {
        // Both overrides only forward to the default handling.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // Prepended CSS caps images and iframes at the view width and sets a fixed text size for
        // h2 and p elements.
        String header = "<style>h2{font-size:18px}p{font-size:18px}img{max-width:100%;height:auto;} iframe{width:100%}</style> ";
        html = header + html;
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");

        mWebView.setWebViewClient(new WebViewClient() {

            // Every navigation the page starts opens in a Custom Tab, and returning true keeps the
            // WebView itself from loading it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(NewsDetail.this, request.getUrl());
                return true;
            }
        });
        // With a null base URL the page's base is about:blank, so relative links and image paths
        // in the post have no site to resolve against.
        mWebView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
    }


    //Handling back button press works
    @Override
    public void onBackPressed() {
        // Only defers to the default back handling.
        super.onBackPressed();
    }
}
