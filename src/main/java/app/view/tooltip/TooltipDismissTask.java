/*
 * Runnable that dismisses the held Tooltip when run, letting the dismissal be scheduled; a null
 * tooltip fails the null check first.
 */
package app.view.tooltip;

import com.tornera.fantasy.helper.tooltip.Tooltip;

import kotlin.jvm.internal.Intrinsics;

public final class TooltipDismissTask implements Runnable {
    public final Tooltip tooltip;

    public TooltipDismissTask(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Tooltip tooltip = this.tooltip;
        Intrinsics.checkNotNullParameter(tooltip, "this$0");
        tooltip.dismiss();
    }
}
