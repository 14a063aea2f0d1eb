/*
 * Builds a new TeamPickerAdapter from the owner fragment's context and current data on each call;
 * requireContext throws if the fragment is detached.
 */
package app.contest.filter

import app.teampicker.adapter.TeamPickerAdapter

class CreateTeamAdapter(private val owner: TeamPickerFragment) : () -> TeamPickerAdapter {
    override fun invoke(): TeamPickerAdapter = TeamPickerAdapter(
        owner.requireContext(),
        owner.dataList,
        owner.gameCategory,
        owner,
        owner.joinedTeamIDs,
        owner.teamCount > 1,
        owner.maxEntries
    )
}
