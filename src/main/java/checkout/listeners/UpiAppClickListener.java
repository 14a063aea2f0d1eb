/*
 * Handles a tap on a UPI app tile: it logs the selection, outlines the tile's card in the theme
 * colour and marks the app as selected in the host. It then enables the proceed button with a
 * UPI_INTENT Selection that carries the app's id, base64 icon and display name.
 */
package checkout.listeners;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.google.android.material.card.MaterialCardView;

public final class UpiAppClickListener implements View.OnClickListener {
    public final PaymentOptionView host;
    public final CFUPIApp app;
    public final MaterialCardView cardView;

    public UpiAppClickListener(PaymentOptionView host, CFUPIApp app, MaterialCardView cardView) {
        this.host = host;
        this.app = app;
        this.cardView = cardView;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new UpiAppSelectEvent(host, app));
        cardView.setStrokeColor(Color.parseColor(host.theme.getNavigationBarBackgroundColor()));

        host.selectUpiApp(app.getAppId());

        host.proceedButton.setEnabled(true);
        // This Selection in the button tag has the same type that UpiCollectClickListener reads
        // from its clicked view's tag.
        host.proceedButton.setTag(new PaymentOptionView.Selection(PaymentMode.UPI_INTENT, app.getAppId(), app.getBase64Icon(), app.getDisplayName()));
    }
}
