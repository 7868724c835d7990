/*
 * Plays one YouTube video on a screen that also shows a banner ad and a native ad. onCreate loads
 * both ads and reads the "title" and "videoUrl" extras from the starting intent. It then
 * initializes the player with the api_key string resource and registers this activity as the
 * listener. onInitializationSuccess later loads VIDEO_ID, so that field must be set before
 * initialize is called.
 */
package com.miletra.liveline;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.miletra.liveline.utils.TripleAdClass;

public class YoutubeActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    public String VIDEO_ID;
    LinearLayout adView1;
    private TripleAdClass adsClass;
    private LinearLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        adView1 = findViewById(R.id.adView1);

        adsClass = new TripleAdClass(this);

        // Facebook banner ad
        adsClass.Load_FB_BannerAds(adView1);

        LinearLayout adView = findViewById(R.id.ad_view);
        adsClass.Load_FB_NativeAds(this, adView, 250);

        // getting data from intents
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        Log.d("Constraints", "title: " + title);
        // trim throws NullPointerException if the intent carries no "videoUrl" extra; surrounding
        // whitespace is removed before the ID reaches the player.
        VIDEO_ID = intent.getStringExtra("videoUrl").trim();
        Log.d("Constraints", "videoUrl: " + VIDEO_ID);

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        youTubePlayerView.initialize(getString(R.string.api_key), this);

        // Setting title to title text view
        TextView title_text = findViewById(R.id.title);
        title_text.setText(title);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean restored) {

        if (player == null) {
            return;
        }

        // A restored player already holds its earlier state, so loadVideo runs only for a fresh
        // initialization.
        if (!restored) {

            player.loadVideo(VIDEO_ID);

        }

    }
}
