/*
 * Handles the join button for a private contest code typed into JoinPrivateLeagueFrag's
 * edt_enter_contest_code field. The click ends one of three ways: an empty-code message, an
 * invalid-code message, or a join attempt. Both error paths move focus back to the code field and
 * show text through showMessage. On a join attempt with an empty myTeams list the presenter is
 * first asked for this match's teams, tagged with JoinPrivateLeagueFrag.class; otherwise
 * joinLeague runs at once.
 */
package app.matchdetail.ui;

import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag;
import app.matchdetail.presenter.MatchDetailPresenter;
import app.util.AppUtils;

public final class JoinLeagueClickListener implements View.OnClickListener {
    public final JoinPrivateLeagueFrag fragment;

    public JoinLeagueClickListener(JoinPrivateLeagueFrag joinPrivateLeagueFrag) {
        this.fragment = joinPrivateLeagueFrag;
    }

    @Override
    public final void onClick(View view) {
        CharSequence enteredText = ((TextInputEditText) fragment.findCachedView(R.id.edt_enter_contest_code)).getText();
        boolean isValid = false;
        boolean isEmpty = true;
        // Null text or any non-empty text enters the checks; empty text skips them and leaves
        // isEmpty true. Only text passing AppUtils.hasText clears isEmpty, so null or text failing
        // hasText still counts as empty.
        if (enteredText == null || enteredText.length() != 0) {
            Editable firstText = ((TextInputEditText) fragment.findCachedView(R.id.edt_enter_contest_code)).getText();
            if (firstText != null && AppUtils.hasText(firstText.toString())) {
                isEmpty = false;
                isValid = true;
                Editable secondText = ((TextInputEditText) fragment.findCachedView(R.id.edt_enter_contest_code)).getText();
                if (secondText != null && AppUtils.hasText(secondText.toString())) {
                    Editable thirdText = ((TextInputEditText) fragment.findCachedView(R.id.edt_enter_contest_code)).getText();
                    // Text that passes hasText but fails AppUtils.isValidCode turns isValid back
                    // off; the empty message is not shown because isEmpty is already false.
                    if (thirdText == null || !AppUtils.isValidCode(thirdText.toString())) {
                        isValid = false;
                        ((TextInputEditText) fragment.findCachedView(R.id.edt_enter_contest_code)).requestFocus();
                        String message = fragment.getString(R.string.invalid_invite_code);
                        fragment.showMessage(message);
                    }
                }
            }
        }
        if (isEmpty) {
            ((TextInputEditText) fragment.findCachedView(R.id.edt_enter_contest_code)).requestFocus();
            String message = fragment.getString(R.string.empty_enter_contest_code_message);
            fragment.showMessage(message);
        }
        if (isValid) {
            fragment.showProgress();
            // The user's teams are loaded first when none are known yet.
            if (fragment.myTeams.isEmpty()) {
                fragment.showProgress();
                MatchDetailPresenter presenter = fragment.getPresenter();
                MatchModel match = fragment.match;
                String matchId;
                if (match != null) {
                    matchId = match.getMatchId();
                } else {
                    matchId = null;
                }
                // A missing match or match id is sent as an empty string rather than null.
                presenter.getMyTeams(matchId == null ? "" : matchId, JoinPrivateLeagueFrag.class);
            } else {
                fragment.joinLeague();
            }
        }
    }
}
