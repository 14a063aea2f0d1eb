package app.contest.filter

import com.tornera.fantasy.helper.tooltip.Tooltip

/**
 * Clears the host's tooltip once a tooltip fires this callback. The tooltip argument is
 * ignored.
 */
class ClearTooltipAction(private val host: LeaderboardFragment) : (Tooltip) -> Unit {
    override fun invoke(p1: Tooltip) {
        host.tooltip = null
    }
}
