// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry serves: the player calls and callbacks LiveMatchAct uses.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void loadVideo(String videoId, int timeMillis);

    void play();

    interface Provider {
    }

    enum ErrorReason { NETWORK_ERROR, NOT_PLAYABLE, UNKNOWN }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }
}
