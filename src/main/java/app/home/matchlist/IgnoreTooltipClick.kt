/*
 * A tooltip callback that ignores the tooltip passed to it.
 */
package app.home.matchlist

import com.tornera.fantasy.helper.tooltip.Tooltip

object IgnoreTooltipClick: (Tooltip) -> Unit {
    override fun invoke(tooltip: Tooltip) { /* no-op */ }
}
