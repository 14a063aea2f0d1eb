/*
 * Routes taps on a league row by the tapped view's id: the share icon opens an invite dialog,
 * while the join button and the row itself close the current screen and hand the league to the
 * upcoming tab of the MatchDetailFragment. Tapping the row also opens the contest detail.
 */
package app.matchdetail.ui

import android.view.View
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.LeaguesModel

class LeagueClickHandler(private val fragment: MyContestFragment) : (View, LeaguesModel, Int) -> Unit {
    override fun invoke(view: View, model: LeaguesModel, index: Int) {
        when (view.id) {
            // The invite dialog is shown only when the fragment still has a fragment manager, so a
            // detached fragment ignores the tap.
            R.id.iv_share_private_league -> {
                val frag = fragment
                val manager = frag.fragmentManager
                if (manager != null) {
                    InviteFriendsFrag(model, null, model.shareLink, false).show(
                        manager,
                        "invite_fraind_popup"
                    )
                }
            }
            // The back stack is popped before the lookup so the tagged MatchDetailFragment is the
            // screen shown once this one closes.
            R.id.btn_join_leagues -> {
                fragment.let { f ->
                    f.activity?.supportFragmentManager?.popBackStack()
                    f.activity?.supportFragmentManager?.findFragmentByTag(MatchDetailFragment::class.java.simpleName)?.let { fragment2 ->
                        if (fragment2 is MatchDetailFragment) {
                            fragment2.upcomingTabFragment?.selectLeague(model)
                        }
                    }
                }
            }
            // Unlike the join button, this sets selectedLeague directly instead of calling
            // selectLeague.
            R.id.root -> {
                fragment.let { f ->
                    f.activity?.supportFragmentManager?.popBackStack()
                    val leaguesFragment =
                        f.activity?.supportFragmentManager?.findFragmentByTag(MatchDetailFragment::class.java.simpleName)
                    if (leaguesFragment is MatchDetailFragment) {
                        leaguesFragment.upcomingTabFragment?.selectedLeague = model
                    }
                }
                // Runs even when no MatchDetailFragment was found, because it sits outside the let
                // block.
                MyContestFragment.openContestDetail(fragment, model)
            }
        }
    }
}
