/*
 * Click handler for MyTeamsFragment that calls openTeamEditor with null and ignores the clicked
 * view. What null leads to is up to openTeamEditor.
 */
package app.matchdetail.ui;

import android.view.View;

public final class ResetFilterClickListener implements View.OnClickListener {
    public final MyTeamsFragment fragment;

    public ResetFilterClickListener(MyTeamsFragment myTeamsFragment) {
        this.fragment = myTeamsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MyTeamsFragment myTeamsFragment = this.fragment;
        myTeamsFragment.openTeamEditor(null);
    }
}
