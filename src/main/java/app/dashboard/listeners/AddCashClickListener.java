/*
 * Handles the add-cash tap inside the wallet balance dialog. It casts the dialog's presenter to
 * KycPresenter and asks it to fetch KYC details, tagged with the dialog's class. It then reveals
 * the dialog's add-cash progress bar.
 */
package app.dashboard.listeners;

import android.view.View;
import android.widget.ProgressBar;

import app.banner.presenter.KycPresenter;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class AddCashClickListener implements View.OnClickListener {

  public final WalletBalanceDialog fragment;

  @Override
  public final void onClick(View view) {
    WalletBalanceDialog this$0 = fragment;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullExpressionValue(Boolean.TRUE, "HAS_FEATURE_KYC_CHECK");
    ((KycPresenter)this$0.getPresenter()).fetchKycDetails(WalletBalanceDialog.class);
    ProgressBar pb_add_cash = (ProgressBar)this$0.findCachedView(R.id.pb_add_cash);
    Intrinsics.checkNotNullExpressionValue(pb_add_cash, "pb_add_cash");
    // The spinner is shown only after the KYC request has been issued, and nothing in this
    // listener hides it again.
    pb_add_cash.setVisibility(View.VISIBLE);
  }

  public AddCashClickListener(WalletBalanceDialog fragment) {
    this.fragment = fragment;
  }
}
