/*
 * Runs when the wallet balance dialog's KYC button is pressed. It opens the KYC verification
 * screen, passing an "isProfileFilled" flag taken from the wallet view model's isBiometricEnabled
 * value. It then logs a KYC-opened analytics event with the league screen as its source.
 */
package app.dashboard.listeners;

import android.content.Context;
import android.content.DialogInterface;

import androidx.core.os.BundleKt;

import app.util.AppUtils;

import com.tornera.fantasy.Event;
import com.tornera.fantasy.EventProperty;
import com.tornera.fantasy.Screen;
import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct;

import kotlin.Pair;

public final class KycVerificationListener implements DialogInterface.OnClickListener {

  public final WalletBalanceDialog fragment;

  public KycVerificationListener(WalletBalanceDialog fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    WalletBalanceDialog fragment = this.fragment;
    // The launch comes before the event is logged. The null argument and the true and false flags
    // are passed through to startActivity2 as they stand.
    fragment.startActivity2(KYCVerificationAct.class,
            BundleKt.bundleOf(new Pair<>("isProfileFilled", fragment.getWalletViewModel().isBiometricEnabled())), null,
            true, false);
    // requireContext throws if the fragment is no longer attached.
    Context context = fragment.requireContext();
    AppUtils.logEvent(context, Event.KYC_OPENED_EVENT.getValue(), AppUtils.propertiesOf(
            new Pair<>(EventProperty.SOURCE.getValue(), Screen.LEAGUE.getValue())));
  }
}
