package app.mymatches.ui;

import android.view.View;

import app.session.UiEvent;

import com.tornera.fantasy.Redirection;

import kotlin.jvm.internal.Intrinsics;

import n.a.a.c;

/**
 * Every click posts a HOME redirect carrying this fragment's gameCategory. The clicked view is not
 * used.
 */
public final class HomeRedirectClickListener implements View.OnClickListener {
    public final MatchListFragment fragment;

    @Override
    public final void onClick(View view) {
        MatchListFragment fragment = this.fragment;
        int zeroCode = MatchListFragment.ZERO_CODE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        c.b().f(new UiEvent.RedirectEvent(Redirection.HOME, fragment.gameCategory));
    }

    public HomeRedirectClickListener(MatchListFragment fragment) {
        this.fragment = fragment;
    }
}
