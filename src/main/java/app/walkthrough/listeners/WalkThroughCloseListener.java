/*
 * Closes the walkthrough activity when the attached view is clicked, finishing it whichever page
 * the pager shows.
 */
package app.walkthrough.listeners;

import android.view.View;

import com.tornera.fantasy.main.prelogin.walkthrough.WalkThroughAct;

public final class WalkThroughCloseListener implements View.OnClickListener {
    public final WalkThroughAct walkThrough;

    public WalkThroughCloseListener(WalkThroughAct walkThrough) {
        this.walkThrough = walkThrough;
    }

    @Override
    public final void onClick(View view) {
        WalkThroughAct walkThroughAct = this.walkThrough;
        walkThroughAct.finish();
    }
}
