/*
 * Pre-draw hook that keeps a Tooltip with its anchor view. Before each draw it requires the
 * tooltip to be showing and its weak anchor reference to still hold a view. If the anchor's tree
 * observer is dead, it may unregister the tooltip's preDrawListener. If followAnchor is set, it
 * compares the anchor's screen position with the last stored one and reports any shift through
 * onAnchorMoved, updating the Tooltip's anchorLocation and lastLocation arrays in place.
 */
package app.view.tooltip;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tornera.fantasy.helper.tooltip.Tooltip;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class TooltipPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final Tooltip tooltip;

    public TooltipPreDrawListener(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        Tooltip tooltip = this.tooltip;
        Intrinsics.checkNotNullParameter(tooltip, "this$0");
        if (tooltip.isShowing) {
            WeakReference<View> anchorReference = tooltip.anchorRef;
            // A cleared weak reference means the anchor view is gone, and the tooltip is left as
            // it is.
            if (!(anchorReference != null && anchorReference.get() != null)) {
                return true;
            }
            WeakReference<View> anchorReference2 = tooltip.anchorRef;
            View view = anchorReference2 == null ? null : anchorReference2.get();
            Intrinsics.checkNotNull(view);
            if (!view.getViewTreeObserver().isAlive()) {
                // The listener is taken off only when removeOnDetach is set; otherwise it stays
                // registered.
                if (tooltip.removeOnDetach) {
                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        viewTreeObserver.removeOnPreDrawListener(tooltip.preDrawListener);
                    }
                }
            } else if (tooltip.followAnchor && tooltip.tooltipView != null) {
                view.getLocationOnScreen(tooltip.anchorLocation);
                // The first pass seeds lastLocation from the current position, so no move is
                // reported for it.
                if (tooltip.lastLocation == null) {
                    tooltip.lastLocation = new int[]{tooltip.anchorLocation[0], tooltip.anchorLocation[1]};
                }
                int[] last = tooltip.lastLocation;
                Intrinsics.checkNotNull(last);
                // Move the tooltip along with the anchor when the anchor's screen position changed.
                boolean unchanged = false;
                if (last[0] == tooltip.anchorLocation[0]) {
                    int[] last2 = tooltip.lastLocation;
                    Intrinsics.checkNotNull(last2);
                    unchanged = last2[1] == tooltip.anchorLocation[1];
                }
                // Example: last (100, 200) and anchor now (110, 190) give onAnchorMoved(10, -10),
                // after which lastLocation becomes (110, 190).
                if (!unchanged) {
                    int x = tooltip.anchorLocation[0];
                    int[] last3 = tooltip.lastLocation;
                    Intrinsics.checkNotNull(last3);
                    float dx = (float) (x - last3[0]);
                    int y = tooltip.anchorLocation[1];
                    int[] last4 = tooltip.lastLocation;
                    Intrinsics.checkNotNull(last4);
                    tooltip.onAnchorMoved(dx, (float) (y - last4[1]));
                }
                int[] last5 = tooltip.lastLocation;
                Intrinsics.checkNotNull(last5);
                last5[0] = tooltip.anchorLocation[0];
                int[] last6 = tooltip.lastLocation;
                Intrinsics.checkNotNull(last6);
                last6[1] = tooltip.anchorLocation[1];
            }
        }
        // Always true, so the draw goes ahead whatever happened above.
        return true;
    }
}
