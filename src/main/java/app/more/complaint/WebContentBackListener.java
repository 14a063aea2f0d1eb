/*
 * Click handler for the offer description screen's back control that asks the host activity to
 * handle back. When the fragment has no activity, getActivity returns null and the tap is ignored.
 */
package app.more.complaint;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class WebContentBackListener implements View.OnClickListener {
    public final OfferDescriptionFragment fragment;

    public WebContentBackListener(OfferDescriptionFragment offerDescriptionFragment) {
        this.fragment = offerDescriptionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OfferDescriptionFragment offerDescriptionFragment = this.fragment;
        ComponentActivity activity = offerDescriptionFragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
