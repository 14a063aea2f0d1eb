/*
 * Advances the walkthrough pager by one page per click and finishes the activity when clicked on
 * the final page.
 */
package app.walkthrough.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.prelogin.walkthrough.WalkThroughAct;

public final class WalkThroughNextListener implements View.OnClickListener {
    public final WalkThroughAct walkThrough;

    public WalkThroughNextListener(WalkThroughAct walkThrough) {
        this.walkThrough = walkThrough;
    }

    @Override
    public final void onClick(View view) {
        WalkThroughAct walkThroughAct = this.walkThrough;
        // On the last page the walkthrough closes, otherwise it moves one page on
        if (((ViewPager) walkThroughAct.findViewByIdCached(R.id.vp_walk_through)).getCurrentItem() == walkThroughAct.fragmentArrayList.size() - 1) {
            // The last index is fragmentArrayList.size() - 1: with three pages, a click on index 2
            // finishes, while a click on index 0 moves to 1.
            walkThroughAct.finish();
        } else {
            ((ViewPager) walkThroughAct.findViewByIdCached(R.id.vp_walk_through)).setCurrentItem(((ViewPager) walkThroughAct.findViewByIdCached(R.id.vp_walk_through)).getCurrentItem() + 1);
        }
    }
}
