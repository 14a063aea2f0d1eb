/*
 * A tooltip callback that accepts the tooltip and does nothing.
 */
package app.contest.filter

import com.tornera.fantasy.helper.tooltip.Tooltip

object IgnoreTooltipTap: (Tooltip) -> Unit {
    override fun invoke(tooltip: Tooltip) { /* no-op */ }
}
