/*
 * Handles a tap on a payment option card: it logs a selection event, tells the host which
 * PaymentOption was chosen, outlines the card in the theme's navigation bar colour, and keeps the
 * option as the continue button's tag. The button is then enabled only if the phone field already
 * holds a valid-length entry. The tapped view must be a MaterialCardView whose tag is a
 * PaymentOption.
 */
package checkout.listeners;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.google.android.material.card.MaterialCardView;

public final class PaymentOptionClickListener implements View.OnClickListener {
    public final PaymentOptionsView host;

    public PaymentOptionClickListener(PaymentOptionsView host) {
        this.host = host;
    }

    @Override
    public void onClick(View pressedTab) {
        PaymentOptionsView parent = host;

        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new PaymentOptionSelectEvent(parent, pressedTab));

        parent.selectPaymentOption((PaymentOption) pressedTab.getTag());

        ((MaterialCardView)pressedTab).setStrokeColor(Color.parseColor(parent.theme.getNavigationBarBackgroundColor()));
        parent.continueButton.setTag(pressedTab.getTag());

        if (parent.phoneEditText.getText() != null) {
            String phoneInput = parent.phoneEditText.getText().toString();
            // Only the length is checked: ten characters enable the button, and an empty or
            // nine-character entry disables it; no digit check happens here.
            if (phoneInput.length() == 10) {
                parent.continueButton.setEnabled(true);
            } else {
                parent.continueButton.setEnabled(false);
            }
        } else {
            parent.continueButton.setEnabled(false);
        }
    }
}
