/*
 * Dismisses InviteFriendsFrag whenever the bound view is clicked; the listener holds no other
 * state.
 */
package app.matchdetail.ui;

import android.view.View;

public final class HideDialogClick implements View.OnClickListener {
    public final InviteFriendsFrag fragment;

    public HideDialogClick(InviteFriendsFrag inviteFriendsFrag) {
        this.fragment = inviteFriendsFrag;
    }

    @Override
    public final void onClick(View view) {
        fragment.dismiss();
    }
}
