/*
 * Shared state for the seamless checkout. It owns a config loader and a verification DAO, each on
 * its own single-thread executor, and it holds the loaded config, static config and payment modes.
 * The two ready listeners write into it. They use the configLoaded and staticLoaded flags so that
 * the view is rendered only once both loads have finished, in whichever order they arrive.
 */
package e.f.a.g.c.checkout;

import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import app.network.NetworkChecks;

import checkout.config.ConfigLoader;

import java.util.List;
import java.util.concurrent.Executors;

public class CheckoutState extends CheckoutBase {

    // loaded
    public boolean configLoaded;
    /**
     * Set by the static listener on both success and failure, so a failed static load still lets
     * rendering go ahead.
     */
    public boolean staticLoaded;

    // contract
    public final SeamlessView view;
    public final ResultCallback callback;

    // dependencies
    public final CFDropCheckoutPayment payment;
    public final ConfigLoader configFetcher;
    public final PaymentVerificationDAO verificationDao;

    //data
    public ConfigResponse config;
    public StaticConfigResponse staticConfig;
    /**
     * Filled together with config by ConfigReadyListener.onSuccess2.
     */
    public List<CFPaymentModes> paymentModes;

    public CheckoutState(
            NetworkChecks networkChecks,
            SeamlessView view,
            ResultCallback callback
    ) {

        this.view = view;

        this.configFetcher = new ConfigLoader(Executors.newSingleThreadExecutor(), networkChecks);
        this.verificationDao = new PaymentVerificationDAO(Executors.newSingleThreadExecutor(), networkChecks);

        // payment comes from the loader, so configFetcher must already be built at this point.
        this.payment = configFetcher.getCheckoutPayment();

        this.callback = callback;

    }

    public interface SeamlessView {}

    public interface ResultCallback {}

}
