/*
 * Tooltip callback that ignores the tooltip and does nothing.
 */
package app.matchdetail.ui

import com.tornera.fantasy.helper.tooltip.Tooltip

object NoOpTooltipListener: (Tooltip)->Unit {
    override fun invoke(it: Tooltip) {}
}
