/*
 * Click handler that opens MoreWebViewAct for the Amazon gift card terms from a WithdrawFragment.
 * It passes the localized title string and a fixed page tag in a bundle under string keys.
 */
package app.wallet.ui;

import android.view.View;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.more.MoreWebViewAct;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class AmazonTncClick implements View.OnClickListener {
    public final WithdrawFragment host;

    @Override
    public final void onClick(View view) {
        WithdrawFragment host = this.host;
        int i = WithdrawFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // Starts the activity with request code 110. The trailing null, true and false arguments
        // go to the host's own startActivityForResult overload unchanged.
        host.startActivityForResult(MoreWebViewAct.class, 110, BundleKt.bundleOf(new Pair("27", host.getString(R.string.action_amazon_gift_card_tnc)), new Pair("35", "amazon-withdraw-tnc")), null, true, false);
    }

    public AmazonTncClick(WithdrawFragment host) {
        this.host = host;
    }
}
