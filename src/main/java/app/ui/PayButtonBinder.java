/*
 * Sets a pay button's label to the order amount and colors its background and text from the
 * checkout theme, gray with white text when the button is disabled.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.google.android.material.button.MaterialButton;
import com.tornera.fantasy.R;

public final class PayButtonBinder {

    /**
     * Convenience entry that takes currency and amount from the order details.
     */
    public static void bindOrder(MaterialButton button, OrderDetails order, CFTheme theme) {
        bindAmountAndTheme(button, order.getOrderCurrency(), order.getOrderAmount(), theme);
    }

    public static void bindAmountAndTheme(MaterialButton button, String currency,
            double amount, CFTheme theme) {
        String amountFmt;
        if ("USD".equals(currency)) {
            amountFmt = button.getContext().getString(R.string.cf_pay_usd_amount);
        } else {
            amountFmt = button.getContext().getString(R.string.cf_pay_rupee_amount);
        }

        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(String.format(amountFmt, amount));
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        // Shrinks the last two characters of the label to 80% size; if the text were "Pay 12.50",
        // the span would cover "50". The text needs at least two characters or setSpan throws.
        span.setSpan(sizeSpan, span.length() - 2, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        button.setText(span);

        // Color.parseColor throws IllegalArgumentException for an unparseable string, so the theme
        // must supply valid color strings such as "#RRGGBB".
        int enabledBackground = Color.parseColor(theme.getButtonBackgroundColor());
        int enabledText = Color.parseColor(theme.getButtonTextColor());

        int disabledBackground = Color.GRAY;
        int disabledText = Color.WHITE;

        // ColorStateList uses the first entry that matches, so the enabled state comes first and
        // the negated entry matches whenever the button is not enabled; each color array follows
        // the same order.
        int[][] states = {
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled}
        };

        int[] backgroundColors = {
                enabledBackground,
                disabledBackground
        };

        int[] textColors = {
                enabledText,
                disabledText
        };

        ColorStateList backgroundTint = new ColorStateList(states, backgroundColors);
        ColorStateList textColor = new ColorStateList(states, textColors);

        button.setBackgroundTintList(backgroundTint);
        button.setTextColor(textColor);
    }
}
