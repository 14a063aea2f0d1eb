/*
 * Supplies section headers for a list of players. A new section begins at the first row and at
 * every row whose role differs from the row above it, and each section is titled with that role's
 * full name.
 */
package app.createteam.captain

import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.getPlayerRoleWholeName
import ui.sections.SectionHeaderDecoration

class PlayerRoleAdapter(
    private val players: List<MyTeamPlayerModel?>,
    private val fragment: SelectCaptainFragment
) : SectionHeaderDecoration.TextSectionCallback {
    override fun isSectionStart(position: Int): Boolean {
        return position == 0 || players[position]?.playerRole != players[position - 1]?.playerRole
    }

    override fun getSectionTitle(position: Int): CharSequence {
        // Returns an empty title when the fragment has no context, because requireContext would
        // throw. A null player produces the text "null".
        return if (fragment.context != null) {
            val player = players[position]
            player?.getPlayerRoleWholeName(fragment.requireContext()).toString()
        } else ""
    }
}
