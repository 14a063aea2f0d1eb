package app.matchdetail.ui;

import android.view.View;

import app.util.EventTracker;

/**
 * Sets the fragment's enabled flag to true first, then records a tracking event.
 */
public final class EnableAndOpenDialogClick implements View.OnClickListener {
    public final InviteFriendsFrag fragment;

    public EnableAndOpenDialogClick(InviteFriendsFrag inviteFriendsFrag) {
        this.fragment = inviteFriendsFrag;
    }

    @Override
    public final void onClick(View view) {
        fragment.setEnabled(true);
        ((EventTracker) fragment.eventTracker.getValue()).track();
    }
}
