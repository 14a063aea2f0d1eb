/*
 * Fetches checkout configuration for a session and reduces it to the payment modes the checkout
 * screen should show. The constructor builds config, recon and static-config repositories over one
 * shared executor and network-check pair. fetchConfig issues the static-config request and then
 * the config request, and each result goes to its own listener. On config success, the modes
 * enabled for the UI (read from CheckoutConfigHolder) are intersected with the modes the server
 * enabled. Net banking and pay-later option lists are then renamed and reordered in place, modes
 * left without usable options are dropped, and the ordered list goes to ConfigListener; failures
 * are logged as analytics events before being forwarded.
 */
package checkout.config;

import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.IConfigResponseListener;
import com.cashfree.pg.core.hidden.network.IStaticConfigResponseListener;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.repo.ConfigRepo;
import com.cashfree.pg.core.hidden.repo.ReconRepo;
import com.cashfree.pg.core.hidden.repo.StaticConfigRepo;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import app.network.NetworkChecks;
import e.f.a.g.c.cardbank.BankNames;
import app.payment.sdk.ui.checkout.data.store.CheckoutConfigHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ConfigLoader {

    public final ConfigRepo configRepo;
    public final ReconRepo reconRepo;
    public final StaticConfigRepo staticConfigRepo;

    /**
     * Receives the result of the config request: either an error, or the response together with
     * the final ordered list of modes to display, which may be empty.
     */
    public interface ConfigListener {
        void onFailure(CFErrorResponse error);
        void onConfigLoaded(ConfigResponse response, List<CFPaymentModes> enabledPaymentModes);
    }

    /**
     * Receives the result of the static-config request, separately from ConfigListener.
     */
    public interface StaticConfigListener {
        void onFailure(CFErrorResponse error);
        void onSuccess(StaticConfigResponse response);
    }

    /**
     * All three repositories share the executor and network checks given here.
     */
    public ConfigLoader(ExecutorService executorService, NetworkChecks networkChecks) {
        configRepo = new ConfigRepo(
                executorService,
                networkChecks
        );
        reconRepo = new ReconRepo(
                executorService,
                networkChecks
        );
        staticConfigRepo = new StaticConfigRepo(
                executorService,
                networkChecks
        );
    }

    /**
     * Reads the static CheckoutConfigHolder, which is the same source onSuccess uses for the
     * UI-enabled modes.
     */
    public CFDropCheckoutPayment getCheckoutPayment() {
        return CheckoutConfigHolder.getCheckoutPayment();
    }

    /**
     * checkoutPayment supplies only the session, while the UI-enabled modes come from
     * CheckoutConfigHolder, so that holder must already hold the checkout payment when the config
     * response arrives.
     */
    public void fetchConfig(CFDropCheckoutPayment checkoutPayment, ConfigListener listener, StaticConfigListener staticConfigListener) {
        IConfigResponseListener configRepoListener = new IConfigResponseListener() {
            @Override
            public void onFailure(CFErrorResponse cfErrorResponse) {
                // The double-brace map is an anonymous HashMap subclass; with a null error the
                // event is logged with an empty map, and the null is still passed to the listener.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_initiation_error, new HashMap<String, String>() {{
                    if (cfErrorResponse != null) {
                        put("error_code", cfErrorResponse.getCode());
                        put("error_message", cfErrorResponse.getMessage());
                    }
                }});

                listener.onFailure(cfErrorResponse);
            }

            @Override
            public void onSuccess(ConfigResponse response) {

                // This counts the server-enabled modes before any filtering, and zero is routed
                // through onFailure so it is logged and reported like a request error; a non-zero
                // count can still end as an empty list after the intersections below.
                int paymentModesCount = response.getPaymentSettings().getEnabledModes().getPaymentModes().size();

                if (paymentModesCount == 0) {
                    onFailure(CFUtil.getResponseFromError(CFUtil.getFailedResponse("no payment_modes are enabled.")));
                    return;
                }

                //map the modes enabled for the UI to payment modes
                LinkedHashSet<CFPaymentComponent.CFPaymentModes> cfuiPaymentModes = CheckoutConfigHolder.getCheckoutPayment().getCfuiPaymentModes().getEnabledPaymentModes();

                // A LinkedHashSet keeps the UI order and drops duplicates, so the final list
                // follows the order of the UI-enabled modes; a UI mode with no case in the switch
                // is not carried over.
                LinkedHashSet<CFPaymentModes> enabledPaymentModes = new LinkedHashSet<>();
                for (CFPaymentComponent.CFPaymentModes cfPaymentModes : cfuiPaymentModes) {
                    switch (cfPaymentModes) {
                        case CARD:
                            enabledPaymentModes.add(CFPaymentModes.CARD);
                            break;

                        case UPI:
                            enabledPaymentModes.add(CFPaymentModes.UPI);
                            break;

                        case NB:
                            enabledPaymentModes.add(CFPaymentModes.NB);
                            break;

                        case WALLET:
                            enabledPaymentModes.add(CFPaymentModes.WALLET);
                            break;

                        case EMI:
                            enabledPaymentModes.add(CFPaymentModes.EMI);
                            break;

                        case PAY_LATER:
                            enabledPaymentModes.add(CFPaymentModes.PAY_LATER);
                            break;

                        case PAYPAL:
                            enabledPaymentModes.add(CFPaymentModes.PAYPAL);
                            break;
                    }
                }
                //remove the ui modes which are not added in config
                HashSet<CFPaymentModes> enabledModesFromConfig = response.getPaymentSettings().getEnabledModes().getPaymentModes();
                // The server modes are first narrowed to those that enabledModesToCFUIPaymentModes
                // also reports, and the UI set then keeps only that result; for example, UI {UPI,
                // CARD, NB} and server {CARD, UPI}, both passing that check, give [UPI, CARD].
                enabledModesFromConfig.retainAll(response.getPaymentSettings().getEnabledModes().enabledModesToCFUIPaymentModes());
                enabledPaymentModes.retainAll(enabledModesFromConfig);

                //update the data in payment modes to be displayed in UI
                if (enabledPaymentModes.contains(CFPaymentModes.NB)) {
                    ArrayList<PaymentOption> netBanking = response.getPaymentSettings().getPaymentModes().getNetBanking();
                    // The loop iterates the original list and removes from the copy, so the list
                    // being iterated is never modified; at the end the copy holds only active
                    // options that were not pinned.
                    ArrayList<PaymentOption> copy = new ArrayList<>(netBanking);

                    Map<String, String> bankNamesMap = BankNames.BANK_NAMES;
                    ArrayList<PaymentOption> pinnedView = new ArrayList<>();
                    // pin certain banks to the list
                    for (PaymentOption opt : netBanking) {
                        if (opt.isActive()) {
                            // An option whose nick is a key in BANK_NAMES takes the mapped name
                            // and joins the pinned list, in the order it appears in the response.
                            if (bankNamesMap.containsKey(opt.getNick())) {
                                opt.setSanitizedName(bankNamesMap.get(opt.getNick()));
                                pinnedView.add(opt);
                                copy.remove(opt);
                            } else {
                                // drop a trailing "bank" from the display name
                                String[] bank = opt.getDisplay().split(" ");
                                // For example, "Sample Co-op Bank" becomes "Sample Co-op", while a
                                // one-word display such as "Bank" is kept whole, so no name ends
                                // up empty.
                                if (bank.length != 1 && bank[bank.length - 1].equalsIgnoreCase("bank")) {
                                    StringBuilder builder = new StringBuilder();

                                    for (int i = 0; i < bank.length - 1; i++) {
                                        if (i != 0) builder.append(" ");
                                        builder.append(bank[i]);
                                    }

                                    opt.setSanitizedName(builder.toString());
                                } else {
                                    opt.setSanitizedName(opt.getDisplay());
                                }
                            }
                        } else {
                            // Inactive options are removed entirely and are neither pinned nor
                            // sorted.
                            copy.remove(opt);
                        }
                    }

                    // sort the remaining options according to their bank names (not bank code)
                    Collections.sort(copy, PaymentOptionNameComparator.INSTANCE);

                    pinnedView.addAll(copy);

                    // The response's own list is refilled in place rather than replaced, because
                    // the listener receives the response object and not these local lists; the
                    // result is the pinned banks first, then the rest alphabetically.
                    netBanking.clear();
                    netBanking.addAll(pinnedView);
                }

                if (enabledPaymentModes.contains(CFPaymentModes.WALLET)) {

                }

                if (enabledPaymentModes.contains(CFPaymentModes.PAY_LATER)) {
                    ArrayList<PaymentOption> payLater = response.getPaymentSettings().getPaymentModes().getPayLater();
                    ArrayList<PaymentOption> copy = new ArrayList<>(payLater);
                    for (PaymentOption opt : payLater) {
                        // Only options with the nick "epaylater" are removed; every other option
                        // stays, whether active or not.
                        if (opt.getNick().equals("epaylater")) {
                            copy.remove(opt);
                            continue;
                        }

                        // drop a trailing "paylater" or "pay later" from the display name
                        String[] paylater = opt.getDisplay().split(" ");
                        // For example, "Foo PayLater" and "Foo Pay Later" both become "Foo", while
                        // a bare "PayLater" or "Pay Later" has too few words and keeps its full
                        // display name.
                        if (paylater.length > 1 && paylater[paylater.length - 1].equalsIgnoreCase("paylater")) {
                            StringBuilder builder = new StringBuilder();

                            for (int i = 0; i < paylater.length - 1; i++) {
                                if (i != 0) builder.append(" ");
                                builder.append(paylater[i]);
                            }

                            opt.setSanitizedName(builder.toString());
                        } else if (paylater.length > 2 && paylater[paylater.length - 2].equalsIgnoreCase("pay") && paylater[paylater.length - 1].equalsIgnoreCase("later")) {
                            StringBuilder builder = new StringBuilder();

                            for (int i = 0; i < paylater.length - 2; i++) {
                                if (i != 0) builder.append(" ");
                                builder.append(paylater[i]);
                            }

                            opt.setSanitizedName(builder.toString());
                        } else {
                            opt.setSanitizedName(opt.getDisplay());
                        }
                    }

                    payLater.clear();
                    payLater.addAll(copy);
                }

                // These checks run after the rewriting above, so a mode whose list ended empty is
                // removed from the result, such as net banking when every option was inactive.
                if (enabledPaymentModes.contains(CFPaymentModes.NB)) {
                    if (response.getPaymentSettings().getPaymentModes().getNetBanking().isEmpty()) {
                        enabledPaymentModes.remove(CFPaymentModes.NB);
                    }
                }

                if (enabledPaymentModes.contains(CFPaymentModes.WALLET)) {
                    if (response.getPaymentSettings().getPaymentModes().getWallet().isEmpty()) {
                        enabledPaymentModes.remove(CFPaymentModes.WALLET);
                    }
                }

                if (enabledPaymentModes.contains(CFPaymentModes.PAY_LATER)) {
                    if (response.getPaymentSettings().getPaymentModes().getPayLater().isEmpty()) {
                        enabledPaymentModes.remove(CFPaymentModes.PAY_LATER);
                    }
                }

                // UPI depends on the single UPI option's active flag rather than on a list; CARD,
                // EMI and PAYPAL are not checked again after the intersection.
                if (!response.getPaymentSettings().getPaymentModes().getUpiOption().isActive()) {
                    enabledPaymentModes.remove(CFPaymentModes.UPI);
                }

                // Copying into an ArrayList keeps the LinkedHashSet's order.
                listener.onConfigLoaded(response, new ArrayList<>(enabledPaymentModes));
            }
        };

        IStaticConfigResponseListener staticConfigResponseListener = new IStaticConfigResponseListener() {
            @Override
            public void onFailure(CFErrorResponse cfErrorResponse) {
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_initiation_error, new HashMap<String, String>() {{
                    put("error_code", cfErrorResponse.getCode());
                    put("error_message", cfErrorResponse.getMessage());
                }});

                staticConfigListener.onFailure(cfErrorResponse);
            }

            @Override
            public void onSuccess(StaticConfigResponse response) {
                staticConfigListener.onSuccess(response);
            }
        };

        // Both requests use the same session, and their results go to separate listeners that do
        // not depend on each other.
        staticConfigRepo.getStaticConfigData(checkoutPayment.getCfSession(), staticConfigResponseListener);
        configRepo.getConfigData(checkoutPayment.getCfSession(), configRepoListener);
    }

}
