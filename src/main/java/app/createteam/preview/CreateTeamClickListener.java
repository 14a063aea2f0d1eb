/*
 * A click on the attached view calls navigateBack on the held CreateTeamAct2, reached through its
 * BaseActivity type; the listener keeps no other state.
 */
package app.createteam.preview;

import android.view.View;

import com.tornera.fantasy.main.create_team.CreateTeamAct2;

import app.base.BaseActivity;

public final class CreateTeamClickListener implements View.OnClickListener {
    public final CreateTeamAct2 createTeamAct2;

    public CreateTeamClickListener(CreateTeamAct2 createTeamAct2) {
        this.createTeamAct2 = createTeamAct2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseActivity activity = this.createTeamAct2;
        activity.navigateBack();
    }
}
