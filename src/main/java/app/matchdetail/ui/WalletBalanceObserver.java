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
        fragment.getSharedViewModel().loginStatus.observe(fragment, new MyTeamsObserver(fragment));
    }
}
