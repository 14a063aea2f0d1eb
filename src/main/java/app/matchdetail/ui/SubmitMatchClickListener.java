/*
 * Starts joining a contest from WinningBreakupFragment: progress is shown, then the
 * MatchDetailPresenter is asked to join contestId for the current match, with the request tagged
 * by WinningBreakupFragment.class.
 */
package app.matchdetail.ui;

import android.view.View;

import com.tornera.fantasy.api.model.home.MatchModel;
import app.matchdetail.presenter.MatchDetailPresenter;

public final class SubmitMatchClickListener implements View.OnClickListener {
    public final WinningBreakupFragment fragment;

    public SubmitMatchClickListener(WinningBreakupFragment winningBreakupFragment) {
        this.fragment = winningBreakupFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showProgress();
        MatchModel match = fragment.match;
        // A null match or match id sends nothing, while a null contestId is sent as an empty
        // string.
        if (match != null) {
            String matchId = match.getMatchId();
            if (matchId != null) {
                MatchDetailPresenter presenter = (MatchDetailPresenter) fragment.presenter.getValue();
                String contestId = fragment.contestId;
                presenter.joinContest(contestId == null ? "" : contestId, matchId, WinningBreakupFragment.class);
            }
        }
    }
}
