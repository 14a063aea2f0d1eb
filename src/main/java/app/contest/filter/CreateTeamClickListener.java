/*
 * Handles the create-team button on the team picker. The owner's listener is told first, then an
 * analytics event is logged with the match, the time left before it starts, the source screen and
 * the contest.
 */
package app.contest.filter;

import android.content.Context;
import android.view.View;

import com.tornera.fantasy.Event;
import com.tornera.fantasy.EventProperty;
import com.tornera.fantasy.Screen;
import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.api.model.match_details.LeaguesModel;

import java.util.Calendar;

import app.util.AppUtils;
import kotlin.Pair;

public final class CreateTeamClickListener implements View.OnClickListener {
    public final TeamPickerFragment fragment;

    public CreateTeamClickListener(TeamPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TeamPickerFragment this$0 = this.fragment;
        this$0.getOnTeamSelectListener().onCreateTeamClicked();
        MatchModel startMatch = this$0.getMatch();
        // The value stays 0 when the match or its start time is missing.
        long timeLeft = 0;
        // Seconds left until the match starts
        if ((startMatch != null ? startMatch.getMatchStartTime() : null) != null) {
            String matchStartTime = this$0.getMatch().getMatchStartTime();
            // Milliseconds until the start are divided by 1000 and truncated, so a start 90,500 ms
            // away gives 90, and a match that has already begun gives a negative count.
            timeLeft = (AppUtils.dateToMillis(matchStartTime, "MMMM dd, yyyy hh:mm:ss a") - Calendar.getInstance().getTimeInMillis()) / 1000;
        }
        Context context = this$0.requireContext();
        String eventName = Event.CREATE_TEAM_EVENT.getValue();
        Pair[] properties = new Pair[6];
        String matchIdKey = EventProperty.MATCH_ID.getValue();
        MatchModel match = this$0.getMatch();
        // String.valueOf turns a missing match or id into the text null, so the property is still
        // sent.
        properties[0] = new Pair(matchIdKey, String.valueOf(match == null ? null : match.getMatchId()));
        properties[1] = new Pair(EventProperty.SPORT.getValue(), this$0.getGameCategory());
        String startDateKey = EventProperty.MATCH_START_DATE.getValue();
        MatchModel matchForDate = this$0.getMatch();
        properties[2] = new Pair(startDateKey, String.valueOf(matchForDate == null ? null : matchForDate.getMatchStartDate()));
        properties[3] = new Pair(EventProperty.TIME_LEFT.getValue(), Long.valueOf(timeLeft));
        // The source is always the LEAGUE screen value.
        properties[4] = new Pair(EventProperty.SOURCE.getValue(), Screen.LEAGUE.getValue());
        String contestIdKey = EventProperty.CONTEST_ID.getValue();
        LeaguesModel leagues = this$0.getLeagues();
        properties[5] = new Pair(contestIdKey, String.valueOf(leagues == null ? null : leagues.getMatchLeagueId()));
        // AppUtils.propertiesOf turns the six key-value pairs into the event properties.
        AppUtils.logEvent(context, eventName, AppUtils.propertiesOf(properties));
    }
}
