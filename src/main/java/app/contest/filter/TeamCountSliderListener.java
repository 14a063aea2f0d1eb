/*
 * Copies the number-of-teams range slider into its two labels and into the stored team-count
 * range.
 */
package app.contest.filter;

import android.widget.TextView;

import com.google.android.material.slider.RangeSlider;
import com.tornera.fantasy.R;

import kotlin.Pair;

public final class TeamCountSliderListener implements RangeSlider.OnChangeListener {
    public final FilterBottomSheet fragment;

    public TeamCountSliderListener(FilterBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(RangeSlider obj, float value, boolean fromUser) {
        FilterBottomSheet this$0 = this.fragment;
        // Both ends are cast to int and truncated, so 37.8 is shown and stored as 37, while the
        // default range 1 to 100 stays 1 to 100.
        RangeSlider slider = (RangeSlider) obj;
        ((TextView) this$0.findCachedView(R.id.tv_no_of_teams_from)).setText(String.valueOf((int) slider.getValues().get(0).floatValue()));
        ((TextView) this$0.findCachedView(R.id.tv_no_of_teams_to)).setText(String.valueOf((int) slider.getValues().get(1).floatValue()));
        // Clearing first keeps the list to a single Integer pair.
        this$0.noOfTeamsItems.clear();
        this$0.noOfTeamsItems.add(new Pair<>(Integer.valueOf((int) slider.getValues().get(0).floatValue()), Integer.valueOf((int) slider.getValues().get(1).floatValue())));
    }
}
