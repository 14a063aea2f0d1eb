/*
 * Empty show callback for tooltips; invoking it does nothing.
 */
package app.wallet.ui

import com.tornera.fantasy.helper.tooltip.Tooltip

internal object TooltipShowCallback : (Tooltip) -> Unit {

    override fun invoke(tooltip: Tooltip) {

    }
}
