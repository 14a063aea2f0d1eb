/*
 * Empty hide callback for tooltips; invoking it does nothing.
 */
package app.wallet.ui

import com.tornera.fantasy.helper.tooltip.Tooltip

internal object TooltipHideCallback : (Tooltip) -> Unit {

    override fun invoke(tooltip: Tooltip) {

    }
}
