/*
 * Dialog button handler that takes the user from WinningBreakupFragment to KYCVerificationAct,
 * passing whether the stored profile is filled under the isProfileFilled extra.
 */
package app.matchdetail.ui;

import android.content.DialogInterface;

import androidx.core.os.BundleKt;

import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct;
import kotlin.Pair;

public final class KycDialogClickListener implements DialogInterface.OnClickListener {
    public final WinningBreakupFragment fragment;

    public KycDialogClickListener(WinningBreakupFragment winningBreakupFragment) {
        this.fragment = winningBreakupFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The flag is read from preferences at click time, not when the listener is made.
        fragment.startActivity2(KYCVerificationAct.class,
                BundleKt.bundleOf(new Pair<>("isProfileFilled", fragment.getPreferences().isProfileFilled())), null,
                true, false);
    }
}
