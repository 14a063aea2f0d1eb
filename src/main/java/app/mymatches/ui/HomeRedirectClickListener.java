/*
 * Click handler that posts a UiEvent.RedirectEvent for Redirection.HOME on the default EventBus.
 * The event carries the game category read from the held MatchListFragment.
 */
package app.mymatches.ui;

import android.view.View;

import app.session.UiEvent;

import com.tornera.fantasy.Redirection;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class HomeRedirectClickListener implements View.OnClickListener {
    public final MatchListFragment fragment;

    @Override
    public final void onClick(View view) {
        MatchListFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The category is read at click time, not when the listener is built, so any later change
        // to fragment.gameCategory is carried in the event.
        EventBus.getDefault().post(new UiEvent.RedirectEvent(Redirection.HOME, fragment.gameCategory));
    }

    public HomeRedirectClickListener(MatchListFragment fragment) {
        this.fragment = fragment;
    }
}
