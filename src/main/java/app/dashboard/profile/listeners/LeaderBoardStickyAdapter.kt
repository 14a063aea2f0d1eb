/*
 * Supplies sticky section headers for the leaderboard from each player's stickyTitle: a section
 * starts at position 0 or wherever a row's title differs from the row before it.
 */
package app.dashboard.profile.listeners

import com.tornera.fantasy.api.model.profile.PlayerLeaderBoardModel
import ui.sections.SectionHeaderDecoration

class LeaderBoardStickyAdapter(private val players: ArrayList<PlayerLeaderBoardModel>)
    : SectionHeaderDecoration.TextSectionCallback {

    override fun isSectionStart(position: Int): Boolean {
        return position == 0 ||
                players[position].stickyTitle != players[position - 1].stickyTitle
    }

    override fun getSectionTitle(position: Int): CharSequence {
        return "${players[position].stickyTitle}"
    }
}
