// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry
// here serves and which needs the YouTube app: a plain player that initializes at once and shows
// which video id it plays.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void loadVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
