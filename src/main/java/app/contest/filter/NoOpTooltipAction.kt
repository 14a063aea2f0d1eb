/*
 * A tooltip callback that does nothing with the tooltip it receives.
 */
package app.contest.filter

import com.tornera.fantasy.helper.tooltip.Tooltip

object NoOpTooltipAction : (Tooltip) -> Unit {
    override fun invoke(p1: Tooltip) = Unit
}
