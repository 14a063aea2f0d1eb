/*
 * Copies the offset held in PlayerStatsFragment's position LiveData onto the horizontal_scroll
 * view inside the given view; unlike HorizontalScrollObserver, it runs once per call rather than
 * on every change.
 */
package app.matchdetail.ui;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.tornera.fantasy.R;

public final class ScrollPostRunnable implements Runnable {
    public final View view;
    public final PlayerStatsFragment fragment;

    public ScrollPostRunnable(View view, PlayerStatsFragment playerStatsFragment) {
        this.view = view;
        this.fragment = playerStatsFragment;
    }

    @Override
    public final void run() {
        HorizontalScrollView scrollView = (com.tornera.fantasy.helper.custom.HorizontalScrollView) view
                .findViewById(R.id.horizontal_scroll);
        Integer scrollX = fragment.getPositionLiveData().getValue();
        // A LiveData with no value yet returns null, which is applied as offset 0.
        scrollView.setScrollX(scrollX == null ? 0 : scrollX.intValue());
    }
}
