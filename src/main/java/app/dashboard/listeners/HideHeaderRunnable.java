/*
 * Runnable that hides the home container fragment's header frame. It sets the frame to GONE, so
 * the header also stops taking up layout space, unlike INVISIBLE.
 */
package app.dashboard.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * The header lookup is done only when the runnable runs, so the fragment's view must still exist
 * at that point or the cast result is null.
 */
public final class HideHeaderRunnable implements Runnable {

    public final HomeContainerFragment owner;

    @Override
    public final void run() {
        HomeContainerFragment this$0 = owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((FrameLayout)this$0.findViewCached(R.id.fm_header)).setVisibility(View.GONE);
    }

    public HideHeaderRunnable(HomeContainerFragment this$0) {
        this.owner = this$0;
    }
}
