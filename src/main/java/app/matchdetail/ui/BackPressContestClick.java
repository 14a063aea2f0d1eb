/*
 * Sends each click on a WebViewFrag view to the hosting activity's onBackPressed, acting as an
 * on-screen back button.
 */
package app.matchdetail.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackPressContestClick implements View.OnClickListener {
    public final WebViewFrag fragment;

    public BackPressContestClick(WebViewFrag webViewFrag) {
        this.fragment = webViewFrag;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = fragment.getActivity();
        // Clicks arriving once the fragment has no activity are dropped.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
