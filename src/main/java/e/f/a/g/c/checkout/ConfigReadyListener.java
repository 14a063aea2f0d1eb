/*
 * Handles the dynamic config result for the seamless checkout. It stores the config and payment
 * modes in the shared CheckoutState and renders the seamless activity if the static config has
 * already arrived. Failures go straight to the activity through u0.
 */
package e.f.a.g.c.checkout;

import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity;

import checkout.config.ConfigLoader;

import java.util.List;

public class ConfigReadyListener implements ConfigLoader.ConfigListener {

    public final CheckoutState state;

    public ConfigReadyListener(CheckoutState state) {
        this.state = state;
    }

    @Override
    public void onSuccess2(ConfigResponse config, List<CFPaymentModes> paymentModes) {

        state.configLoaded = true;
        state.config = config;
        state.paymentModes = paymentModes;

        // Whichever listener finishes second calls r0, so the view is rendered after both loads in
        // either order.
        if (state.staticLoaded) {
            ((CFDropSeamlessActivity) state.view).r0(config, state.staticConfig, paymentModes, state.payment);
        }

    }

    @Override
    public void onFailure(CFErrorResponse response) {
        ((CFDropSeamlessActivity) state.view).u0(response);
    }
}
