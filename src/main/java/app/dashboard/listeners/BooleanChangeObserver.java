/*
 * Calls the home container fragment to refresh its login view whenever the observed value changes,
 * ignoring the value itself.
 */
package app.dashboard.listeners;

import androidx.lifecycle.Observer;

public final class BooleanChangeObserver implements Observer {

    public final HomeContainerFragment fragment;

    public BooleanChangeObserver(HomeContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeContainerFragment fragment = this.fragment;
        fragment.updateLoginViewVisibility();
    }
}
