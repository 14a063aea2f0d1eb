/*
 * Updates the entry-fee labels and the stored entry-fee range while the range slider moves.
 */
package app.contest.filter;

import android.widget.TextView;

import com.google.android.material.slider.RangeSlider;
import com.tornera.fantasy.R;

import kotlin.Pair;

public final class EntryFeeSliderListener implements RangeSlider.OnChangeListener {
    public final FilterBottomSheet fragment;

    public EntryFeeSliderListener(FilterBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(RangeSlider obj, float value, boolean fromUser) {
        FilterBottomSheet this$0 = this.fragment;
        // Each slider value is multiplied by 100 before it is shown or stored, so the default
        // range 0 to 25 becomes 0 to 2500, and 12.345 is shown as 1234 after the int cast.
        RangeSlider slider = (RangeSlider) obj;
        ((TextView) this$0.findCachedView(R.id.tv_entry_fee_from)).setText(this$0.getString(R.string.rupee_symol, String.valueOf((int) (slider.getValues().get(0).floatValue() * 100))));
        ((TextView) this$0.findCachedView(R.id.tv_entry_fee_to)).setText(this$0.getString(R.string.rupee_symol, String.valueOf((int) (slider.getValues().get(1).floatValue() * 100))));
        // The list is cleared before the add, so it holds a single pair: the latest low and high,
        // kept unrounded as doubles.
        this$0.entryFeeItems.clear();
        this$0.entryFeeItems.add(new Pair<>(Double.valueOf(slider.getValues().get(0).floatValue() * 100), Double.valueOf(slider.getValues().get(1).floatValue() * 100)));
    }
}
