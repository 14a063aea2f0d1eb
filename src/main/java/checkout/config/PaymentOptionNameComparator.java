/*
 * Orders payment options by sanitized name using String.compareTo, so ordering is case-sensitive
 * and each option needs its sanitized name set first.
 */
package checkout.config;

import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.Comparator;

public final class PaymentOptionNameComparator implements Comparator<PaymentOption> {
    public static final PaymentOptionNameComparator INSTANCE = new PaymentOptionNameComparator();

    @Override
    public int compare(PaymentOption o1, PaymentOption o2) {
        return o1.getSanitizedName().compareTo(o2.getSanitizedName());
    }
}
