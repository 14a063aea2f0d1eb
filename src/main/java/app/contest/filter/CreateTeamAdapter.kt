package app.contest.filter

import app.dalrofen.adapter.DalroFenAdapter

/**
 * Builds the team picker adapter from the fragment's current state and passes teamCount > 1 as a
 * flag.
 */
class CreateTeamAdapter(private val owner: DalroFenFragment) : () -> DalroFenAdapter {
    override fun invoke(): DalroFenAdapter = DalroFenAdapter(
        owner.requireContext(),
        owner.dataList,
        owner.gameCategory,
        owner,
        owner.joinedTeamIDs,
        owner.teamCount > 1,
        owner.maxEntries
    )
}
