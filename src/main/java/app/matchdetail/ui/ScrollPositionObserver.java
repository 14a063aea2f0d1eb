/*
 * Applies each new horizontal scroll position to the horizontal_scroll view inside the given root
 * view, keeping it in step with the observed value.
 */
package app.matchdetail.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tornera.fantasy.R;

public final class ScrollPositionObserver implements Observer<Integer> {
    public final View rootView;

    public ScrollPositionObserver(View view) {
        this.rootView = view;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Integer num) {
        View view = this.rootView;
        com.tornera.fantasy.helper.custom.HorizontalScrollView horizontalScrollView = (com.tornera.fantasy.helper.custom.HorizontalScrollView) view.findViewById(R.id.horizontal_scroll);
        // A null value fails in intValue, so the source must only post non-null positions.
        horizontalScrollView.setScrollX(num.intValue());
    }
}
