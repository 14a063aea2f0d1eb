/*
 * Tooltip callback that ignores the tooltip it receives and does nothing.
 */
package app.matchdetail.ui

import com.tornera.fantasy.helper.tooltip.Tooltip

object DefaultTooltipListener: (Tooltip)->Unit {
    override fun invoke(it: Tooltip) {}
}
