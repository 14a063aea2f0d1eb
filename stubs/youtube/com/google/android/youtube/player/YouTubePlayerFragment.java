// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry serves: the fragment that shows a player. It draws no video; with a developer key it
// hands back a player that reports each loaded video as loaded, without one it fails to start.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Only a null or empty key fails, answered at once; the real fragment checks the key with
        // the YouTube service later.
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_APPLICATION_SIGNATURE);
            return;
        }
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            private PlayerStateChangeListener stateListener;

            @Override
            public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
                stateListener = listener;
            }

            @Override
            public void loadVideo(String videoId, int timeMillis) {
                if (stateListener != null) {
                    stateListener.onLoading();
                    stateListener.onLoaded(videoId);
                }
            }

            @Override
            public void play() {
                // Never followed by onVideoEnded here.
                if (stateListener != null) stateListener.onVideoStarted();
            }
        }, false);
    }
}
