/*
 * Closes the filter bottom sheet when the view it is attached to is clicked, without applying or
 * resetting any filter.
 */
package app.contest.filter;

import android.view.View;

public final class OuterActionClickListener implements View.OnClickListener {
    public final FilterBottomSheet owner;

    public OuterActionClickListener(FilterBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        FilterBottomSheet owner = this.owner;
        owner.dismiss();
    }
}
