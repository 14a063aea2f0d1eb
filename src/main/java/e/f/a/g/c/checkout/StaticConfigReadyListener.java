/*
 * Handles the static config result for the seamless checkout. It marks the static load done even
 * on failure, so a failed load does not block rendering. If the dynamic config is already in, it
 * renders the activity with whatever static config is stored.
 */
package e.f.a.g.c.checkout;

import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity;

import checkout.config.ConfigLoader;

public class StaticConfigReadyListener implements ConfigLoader.StaticConfigListener {

    public final CheckoutState state;

    public StaticConfigReadyListener(CheckoutState state) {
        this.state = state;
    }

    @Override
    public void onFailure(CFErrorResponse response) {

        // On failure staticConfig is left as it was, which is null unless it was set earlier, and
        // r0 receives that value.
        state.staticLoaded = true;

        if (state.configLoaded) {
            ((CFDropSeamlessActivity) state.view).r0(
                    state.config, state.staticConfig,
                    state.paymentModes, state.payment
            );
        }

    }

    @Override
    public void onSuccess(StaticConfigResponse staticConfig) {

        state.staticLoaded = true;
        // Stored before the flag check so that ConfigReadyListener can pass it to r0 if the
        // dynamic config arrives later.
        state.staticConfig = staticConfig;

        if (state.configLoaded) {
            ((CFDropSeamlessActivity) state.view).r0(
                    state.config, staticConfig,
                    state.paymentModes, state.payment
            );
        }
    }
}
