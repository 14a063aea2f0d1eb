// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry serves: the base activity that hosts a YouTubePlayerFragment.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here; the real class manages its players' lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
