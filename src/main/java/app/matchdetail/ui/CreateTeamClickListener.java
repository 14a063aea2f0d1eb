/*
 * Handles the create-team button on the league list. If the fragment has an activity, it starts
 * CreateTeamsAct for a result with request code 111. The bundle is built from the match, game
 * category and selected league, and is marked as the create-new-team flow. A create-team analytics
 * event is then sent with match id, sport, start date, seconds left before the start, and the
 * league screen as source.
 */
package app.matchdetail.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tornera.fantasy.Event;
import com.tornera.fantasy.EventProperty;
import com.tornera.fantasy.Screen;
import com.tornera.fantasy.TeamCreationFlow;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct;

import app.base.BaseFragment2;
import app.util.AppUtils;
import kotlin.Pair;

import java.util.Calendar;

public final class CreateTeamClickListener implements View.OnClickListener {
    public final LeagueListFragment fragment;

    public CreateTeamClickListener(LeagueListFragment contestsFragment) {
        this.fragment = contestsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LeagueListFragment contestsFragment = this.fragment;
        if (contestsFragment.getActivity() != null) {
            Bundle bundle = PrivateLeagueAct.Companion.buildBundle(contestsFragment.getMatchModel(), contestsFragment.getGameCategory(), contestsFragment.selectedLeague, null, null, false);
            bundle.putString("source", TeamCreationFlow.CREATE_NEW_TEAM.getValue());
            contestsFragment.startActivityForResult(CreateTeamsAct.class, 111, bundle, null, true, false);
        }
        // Without a start time, the time-left property is sent as 0.
        long timeLeft = 0;
        if (contestsFragment.getMatchModel().getMatchStartTime() != null) {
            String matchStartTime = contestsFragment.getMatchModel().getMatchStartTime();
            // The milliseconds from now to the parsed start time are divided by 1000, dropping any
            // fraction. A start 90,500 ms ahead gives 90, and a start already passed gives a
            // negative number.
            timeLeft = (AppUtils.dateToMillis(matchStartTime, "MMMM dd, yyyy hh:mm:ss a") - Calendar.getInstance().getTimeInMillis()) / 1000;
        }
        // The event is sent whether or not the activity was started. requireContext throws if the
        // fragment has no context.
        Context context = contestsFragment.requireContext();
        AppUtils.trackEvent(context, Event.CREATE_TEAM_EVENT.getValue(), AppUtils.propertiesOf(new Pair[]{new Pair<>(EventProperty.MATCH_ID.getValue(), String.valueOf(contestsFragment.getMatchModel().getMatchId())), new Pair<>(EventProperty.SPORT.getValue(), contestsFragment.getGameCategory()), new Pair<>(EventProperty.MATCH_START_DATE.getValue(), String.valueOf(contestsFragment.getMatchModel().getMatchStartDate())), new Pair<>(EventProperty.TIME_LEFT.getValue(), Long.valueOf(timeLeft)), new Pair<>(EventProperty.SOURCE.getValue(), Screen.LEAGUE.getValue())}));
    }
}
