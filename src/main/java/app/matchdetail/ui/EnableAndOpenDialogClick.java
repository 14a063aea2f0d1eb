package app.matchdetail.ui;

import android.view.View;

import app.util.EventTracker;

/**
 * Shares the contest (through WhatsApp for the enabled flag), then records the share.
 */
public final class EnableAndOpenDialogClick implements View.OnClickListener {
    public final InviteFriendsFrag fragment;

    public EnableAndOpenDialogClick(InviteFriendsFrag inviteFriendsFrag) {
        this.fragment = inviteFriendsFrag;
    }

    @Override
    public final void onClick(View view) {
        fragment.setEnabled(true);
        fragment.eventTracker.getValue().logShare();
    }
}
