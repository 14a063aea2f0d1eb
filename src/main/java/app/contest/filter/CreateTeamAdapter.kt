package app.contest.filter

import app.dalrofen.adapter.DalroFenAdapter

/**
 * Builds the team picker adapter from the fragment's current state and passes teamCount > 1 as a
 * flag.
 */
class CreateTeamAdapter(private val owner: DalroFenFragment) : () -> DalroFenAdapter {
    override fun invoke(): DalroFenAdapter = DalroFenAdapter(
        owner.requireContext(),
        owner.teamList,
        owner.gameCategory,
        owner,
        owner.joinedTeamIds,
        owner.teamCount > 1,
        owner.maxEntries
    )
}
