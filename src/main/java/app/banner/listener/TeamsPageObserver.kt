/*
 * Reacts to a change in the observed JSON array by building the create-team pager from the
 * activity's tab fragments and role names. It then loads the shake animation, binds the match
 * header, starts observing the player-role groups and requests player stats.
 */
package app.banner.listener

import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.custom.CustomViewPager
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct
import app.base.TabFragmentAdapter
import com.google.gson.JsonArray

class TeamsPageObserver(val activity: CreateTeamsAct) : Observer<JsonArray?> {
  override fun onChanged(it: JsonArray?) {
    activity.findViewById<CustomViewPager>(R.id.vp_create_team).enableSwipe = true
    // Keeping as many offscreen pages as there are fragments keeps every role tab alive while the
    // user swipes.
    activity.findViewById<CustomViewPager>(R.id.vp_create_team).offscreenPageLimit = activity.tabFragments.size
    activity.findViewById<CustomViewPager>(R.id.vp_create_team).adapter = TabFragmentAdapter(activity.supportFragmentManager, activity.tabFragments as ArrayList<Fragment>, activity.roleNames, true)
    // The adapter has to be set first, because the TabLayout builds its tabs from the adapter's
    // page titles.
    activity.findViewById<TabLayout>(R.id.tab_create_team).setupWithViewPager(activity.findViewById<CustomViewPager>(R.id.vp_create_team))
    activity.findViewById<CustomViewPager>(R.id.vp_create_team).addOnPageChangeListener(activity)
    activity.slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake)
    activity.bindMatchHeader()
    activity.playerRolesLiveData.observe(activity, PlayerRoleListObserver(activity))
    // The role observer is registered and progress is shown before the stats request, and that
    // request goes out only when the match id is non-null.
    activity.showProgress()
    activity.matchModel.matchId?.let { activity.viewModel.requestPlayerStats(it, CreateTeamsAct::class.java) }
  }
}
