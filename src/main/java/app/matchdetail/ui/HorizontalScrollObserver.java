/*
 * Keeps PlayerStatsFragment's horizontal_scroll view at the offset published by the LiveData it
 * observes, applying each emitted Integer as the view's scrollX.
 */
package app.matchdetail.ui;

import android.widget.HorizontalScrollView;

import androidx.lifecycle.Observer;

import com.tornera.fantasy.R;

public final class HorizontalScrollObserver implements Observer {
    public final PlayerStatsFragment fragment;

    public HorizontalScrollObserver(PlayerStatsFragment playerStatsFragment) {
        this.fragment = playerStatsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value has to be a non-null Integer, since setScrollX needs an int.
        Integer scrollX = (Integer) obj;
        HorizontalScrollView scrollView = (com.tornera.fantasy.helper.custom.HorizontalScrollView) fragment
                .findCachedView(R.id.horizontal_scroll);
        scrollView.setScrollX(scrollX);
    }
}
