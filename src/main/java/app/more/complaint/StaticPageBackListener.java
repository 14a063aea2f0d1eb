/*
 * Click handler for the offer list screen's back control that asks the host activity to handle
 * back. When the fragment has no activity, getActivity is null and the tap is ignored.
 */
package app.more.complaint;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class StaticPageBackListener implements View.OnClickListener {
    public final OfferListFragment fragment;

    public StaticPageBackListener(OfferListFragment offerListFragment) {
        this.fragment = offerListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OfferListFragment offerListFragment = this.fragment;
        ComponentActivity activity = offerListFragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
