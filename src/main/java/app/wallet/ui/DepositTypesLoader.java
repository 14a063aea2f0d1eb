/*
 * Runnable that fills the deposit options list of a DepositOptionsFragment. It binds an
 * ItemAdapter over the fragment's paymentOptions list, with PaymentOptionBinder for rows and
 * DepositOptionClick for taps on R.id.root. It then refills that list from the ArrayList passed in
 * the fragment arguments. A non-empty list shows the RecyclerView and hides the shimmer
 * placeholder. An empty one shows the shimmer and asks the DepositPresenter to fetch options,
 * tagged with DepositOptionsFragment as the caller.
 */
package app.wallet.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tornera.fantasy.R;

import app.banner.presenter.DepositPresenter;
import app.base.ItemAdapter;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

public final class DepositTypesLoader implements Runnable {
    public final DepositOptionsFragment host;

    @Override
    public final void run() {
        DepositOptionsFragment host = this.host;
        int i = DepositOptionsFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(host, "this$0");
        ((RecyclerView) host.findViewByIdCached(R.id.rv_deposit_types)).setAdapter(new ItemAdapter<>(R.layout.item_payment_options, host.paymentOptions, new PaymentOptionBinder(host), AppUtils.toIdList(R.id.root), new DepositOptionClick(host)));
        // The list is cleared before it is refilled, so running this again does not duplicate
        // entries.
        host.paymentOptions.clear();
        ArrayList arrayList = host.paymentOptions;
        Bundle bundle = host.getArguments();
        Serializable serializable = null;
        Serializable serializable2 = bundle != null ? bundle.getSerializable("65") : null;
        // Anything other than an ArrayList under key "65" counts as no options, and that includes
        // a missing bundle or a missing key.
        if (serializable2 instanceof ArrayList) {
            serializable = serializable2;
        }
        ArrayList arrayList2 = (ArrayList) serializable;
        if (arrayList2 == null) {
            arrayList2 = new ArrayList();
        }
        arrayList.addAll(arrayList2);
        // An empty list means nothing came in the arguments. Visibility 0 is VISIBLE and 8 is
        // GONE, so the loading shimmer takes the list's place while data is fetched.
        if (host.paymentOptions.isEmpty()) {
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) host.findViewByIdCached(R.id.shimmer_deposit_types);
            Intrinsics.checkNotNullExpressionValue(shimmerFrameLayout, "shimmer_deposit_types");
            shimmerFrameLayout.setVisibility(0);
            RecyclerView recyclerView = (RecyclerView) host.findViewByIdCached(R.id.rv_deposit_types);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_deposit_types");
            recyclerView.setVisibility(8);
            DepositPresenter depositPresenter = host.depositModel;
            if (depositPresenter != null) {
                depositPresenter.fetchPaymentOptions(DepositOptionsFragment.class);
                return;
            } else {
                // depositModel is a late-initialized property, and reaching this point before it
                // is set throws.
                Intrinsics.throwUninitializedPropertyAccessException("depositModel");
                throw null;
            }
        }
        // Options were supplied, so the list is shown and the shimmer hidden without any fetch.
        ShimmerFrameLayout shimmerFrameLayout2 = (ShimmerFrameLayout) host.findViewByIdCached(R.id.shimmer_deposit_types);
        Intrinsics.checkNotNullExpressionValue(shimmerFrameLayout2, "shimmer_deposit_types");
        shimmerFrameLayout2.setVisibility(8);
        RecyclerView recyclerView2 = (RecyclerView) host.findViewByIdCached(R.id.rv_deposit_types);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "rv_deposit_types");
        recyclerView2.setVisibility(0);
    }

    public DepositTypesLoader(DepositOptionsFragment host) {
        this.host = host;
    }
}
