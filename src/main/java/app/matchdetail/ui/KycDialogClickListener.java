package app.matchdetail.ui;

import android.content.DialogInterface;

import androidx.core.os.BundleKt;

import app.base.BaseFragment2;
import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct;
import kotlin.Pair;

/**
 * Opens KYC verification from this fragment, passing the stored profile-filled flag under
 * isProfileFilled.
 */
public final class KycDialogClickListener implements DialogInterface.OnClickListener {
    public final WinningBreakupFragment fragment;

    public KycDialogClickListener(WinningBreakupFragment winningBreakupFragment) {
        this.fragment = winningBreakupFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BaseFragment2.openActivity(fragment, KYCVerificationAct.class,
                BundleKt.bundleOf(new Pair<>("isProfileFilled", fragment.getPreferences().isProfileFilled())), null,
                false, false, 28, null);
    }
}
