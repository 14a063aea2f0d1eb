/*
 * Opens the private league screen for the match shown in a LeagueListFragment. On each tap it
 * reads the match and game category from the fragment and puts them in a bundle under keys "14"
 * and "15". It then starts PrivateLeagueAct for a result through the fragment's own
 * startActivityForResult helper, and finally records the private-contest join event with the
 * fragment's context.
 */
package app.matchdetail.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tornera.fantasy.Event;
import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.JoinPrivateLeagueAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct;

import app.base.BaseFragment2;
import app.util.AppUtils;

public final class PrivateLeagueJoinClickListener implements View.OnClickListener {
    /**
     * The fragment that supplies the match, the category and the context, and that launches the
     * next screen.
     */
    public final LeagueListFragment fragment;

    public PrivateLeagueJoinClickListener(LeagueListFragment contestsFragment) {
        this.fragment = contestsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LeagueListFragment contestsFragment = this.fragment;
        // The activity starts only while a host activity is attached. The join event below is
        // tracked either way.
        if (contestsFragment.getActivity() != null) {
            MatchModel matchModel = contestsFragment.getMatchModel();
            String gameCategory = contestsFragment.getGameCategory();
            // Only the match and the game category carry values. The last two keys are set to
            // null.
            Bundle bundle = new Bundle();
            bundle.putSerializable("14", matchModel);
            bundle.putString("15", gameCategory);
            bundle.putString("54", null);
            bundle.putString("55", null);
            // Uses request code 111, the same code the create-team click uses.
            contestsFragment.startActivityForResult(PrivateLeagueAct.class, 111, bundle, null, true, false);
        }
        // requireContext needs the fragment to still have a context; without one it throws instead
        // of returning null.
        Context context = contestsFragment.requireContext();
        AppUtils.trackEvent(context, Event.PRIVATE_CONTEST_JOIN.getValue());
    }
}
