/*
 * Tooltip callback that clears the league list fragment's stored tooltip reference.
 */
package app.matchdetail.ui

import com.tornera.fantasy.helper.tooltip.Tooltip

class TooltipDismissHandler(private val fragment: LeagueListFragment): (Tooltip)->Unit {
    override fun invoke(it: Tooltip) {
        this.fragment.tooltip = null
    }
}
