/*
 * Handles a dialog button in MyTeamSelectionFragment by opening the KYC verification screen, with
 * an isProfileFilled flag taken from the wallet view model. It then logs a KYC-opened analytics
 * event whose source is the LEAGUE screen.
 */
package app.contest.filter;

import android.content.Context;
import android.content.DialogInterface;

import com.tornera.fantasy.Event;
import com.tornera.fantasy.EventProperty;
import com.tornera.fantasy.Screen;
import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct;

import app.base.BaseFragment;
import app.util.AppUtils;
import kotlin.Pair;

public final class KycOpenClickListener implements DialogInterface.OnClickListener {
    public final MyTeamSelectionFragment fragment;

    public KycOpenClickListener(MyTeamSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MyTeamSelectionFragment this$0 = this.fragment;
        // The screen is launched before the event is logged, so the event is recorded only if
        // startActivity2 returns without throwing.
        this$0.startActivity2(KYCVerificationAct.class, androidx.core.os.BundleKt.bundleOf(new Pair<>("isProfileFilled", this$0.getWalletViewModel().isProfileFilled())), null, true, false);
        Context context = this$0.requireContext();
        AppUtils.logEvent(context, Event.KYC_OPENED_EVENT.getValue(), AppUtils.propertiesOf(new Pair<>(EventProperty.SOURCE.getValue(), Screen.LEAGUE.getValue())));

    }

}
