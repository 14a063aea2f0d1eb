package app.matchdetail.ui;

import androidx.lifecycle.Observer;

public final class WalletBalanceObserver implements Observer {
    public final MyTeamsFragment fragment;

    public WalletBalanceObserver(MyTeamsFragment myTeamsFragment) {
        this.fragment = myTeamsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each change registers another MyTeamsObserver on loginStatus; the emitted value is
        // ignored.
        // One login observer at a time, so each emission does not add another load.
        fragment.getSessionManager().getLoginStatus().removeObservers(fragment);
        fragment.getSessionManager().getLoginStatus().observe(fragment, new MyTeamsObserver(fragment));
    }
}
