/*
 * A tooltip callback that takes the tooltip and leaves everything unchanged.
 */
package app.home.matchlist

import com.tornera.fantasy.helper.tooltip.Tooltip

object IgnoreTooltipDismiss: (Tooltip) -> Unit {
    override fun invoke(tooltip: Tooltip) { /* no-op */ }
}
