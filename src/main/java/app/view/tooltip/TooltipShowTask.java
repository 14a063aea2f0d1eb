/*
 * Runnable that only sets the held Tooltip's canShow flag to true when run; it displays nothing
 * itself.
 */
package app.view.tooltip;

import com.tornera.fantasy.helper.tooltip.Tooltip;

import kotlin.jvm.internal.Intrinsics;

public final class TooltipShowTask implements Runnable {
    public final Tooltip tooltip;

    public TooltipShowTask(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Tooltip tooltip = this.tooltip;
        Intrinsics.checkNotNullParameter(tooltip, "this$0");
        tooltip.canShow = true;
    }
}
