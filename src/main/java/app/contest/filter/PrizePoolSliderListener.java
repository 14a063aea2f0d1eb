/*
 * Keeps the prize-pool labels and the stored prize-pool range in step with the range slider.
 */
package app.contest.filter;

import android.widget.TextView;

import com.google.android.material.slider.RangeSlider;
import com.tornera.fantasy.R;

import app.network3.CommonUtilsKt;
import kotlin.Pair;

public final class PrizePoolSliderListener implements RangeSlider.OnChangeListener {
    public final FilterBottomSheet fragment;

    public PrizePoolSliderListener(FilterBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(RangeSlider obj, float value, boolean fromUser) {
        FilterBottomSheet this$0 = this.fragment;
        // For example, 75000 is shown whole through rupee_symol, while 250000 is divided by 100000
        // to give 2.5, passed through roundUpToTwoDecimals and formatted with two decimals in the
        // default locale through price_pool.
        RangeSlider slider = (RangeSlider) obj;
        // Up to one lakh the amount is shown in full, above it in lakhs
        if (slider.getValues().get(0).floatValue() <= 100000.0f) {
            ((TextView) this$0.findCachedView(R.id.tv_prize_pool_from)).setText(this$0.getString(R.string.rupee_symol, String.valueOf((int) slider.getValues().get(0).floatValue())));
        } else {
            ((TextView) this$0.findCachedView(R.id.tv_prize_pool_from)).setText(this$0.getString(R.string.price_pool, CommonUtilsKt.formatDouble(this$0.roundUpToTwoDecimals((double) slider.getValues().get(0).floatValue() / 100000), 2, java.util.Locale.getDefault())));
        }
        // The upper label follows the same rule with one extra case: at exactly 5,000,000, the
        // reset default top, the text gets a trailing plus, since 5000000 / 100000 gives 50, shown
        // as 50.00+.
        if (slider.getValues().get(1).floatValue() <= 100000.0f) {
            ((TextView) this$0.findCachedView(R.id.tv_prize_pool_to)).setText(this$0.getString(R.string.rupee_symol, String.valueOf((int) slider.getValues().get(1).floatValue())));
        } else if (slider.getValues().get(1).floatValue() == 5000000.0f) {
            ((TextView) this$0.findCachedView(R.id.tv_prize_pool_to)).setText(this$0.getString(R.string.price_pool, CommonUtilsKt.formatDouble(this$0.roundUpToTwoDecimals((double) slider.getValues().get(1).floatValue() / 100000), 2, java.util.Locale.getDefault())) + '+');
        } else {
            ((TextView) this$0.findCachedView(R.id.tv_prize_pool_to)).setText(this$0.getString(R.string.price_pool, CommonUtilsKt.formatDouble(this$0.roundUpToTwoDecimals((double) slider.getValues().get(1).floatValue() / 100000), 2, java.util.Locale.getDefault())));
        }
        // Unlike the entry-fee range, these values are stored unscaled as doubles, and the list
        // keeps only the latest pair.
        this$0.prizePoolItems.clear();
        this$0.prizePoolItems.add(new Pair<>(Double.valueOf(slider.getValues().get(0).floatValue()), Double.valueOf(slider.getValues().get(1).floatValue())));
    }
}
