package app.matchdetail.ui;

import android.view.View;

import app.util.EventTracker;

/**
 * Sets the fragment's enabled flag to false first, then records a tracking event.
 */
public final class DisableAndOpenDialogClick implements View.OnClickListener {
    public final InviteFriendsFrag fragment;

    public DisableAndOpenDialogClick(InviteFriendsFrag inviteFriendsFrag) {
        this.fragment = inviteFriendsFrag;
    }

    @Override
    public final void onClick(View view) {
        fragment.setEnabled(false);
        ((EventTracker) fragment.eventTracker.getValue()).track();
    }
}
