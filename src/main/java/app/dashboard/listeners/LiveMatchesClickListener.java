/*
 * Opens the live matches screen from the home container fragment with no extras, when the attached
 * view is clicked.
 */
package app.dashboard.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.LiveMatchesAct;

public final class LiveMatchesClickListener implements View.OnClickListener {

    public final HomeContainerFragment fragment;

    public LiveMatchesClickListener(HomeContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeContainerFragment fragment = this.fragment;
        fragment.startActivity2(LiveMatchesAct.class, null, null, true, false);
    }
}
