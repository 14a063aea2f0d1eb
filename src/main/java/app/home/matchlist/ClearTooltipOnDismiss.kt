/*
 * A tooltip callback that sets the owner adapter's infoTooltip reference to null.
 */
package app.home.matchlist

import com.tornera.fantasy.helper.tooltip.Tooltip

class ClearTooltipOnDismiss(private val owner: MatchListAdapter) : (Tooltip) -> Unit {
    override fun invoke(tooltip: Tooltip) {
        owner.infoTooltip = null
    }
}
