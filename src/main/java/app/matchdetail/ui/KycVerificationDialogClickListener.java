/*
 * Dialog button handler that opens the KYC verification screen from the league list. It passes
 * whether the user's profile is filled under "isProfileFilled" and ignores which button was
 * pressed.
 */
package app.matchdetail.ui;

import android.content.DialogInterface;

import androidx.core.os.BundleKt;

import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct;

import app.base.BaseFragment2;
import kotlin.Pair;

public final class KycVerificationDialogClickListener implements DialogInterface.OnClickListener {
    public final LeagueListFragment fragment;

    public KycVerificationDialogClickListener(LeagueListFragment contestsFragment) {
        this.fragment = contestsFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        LeagueListFragment contestsFragment = this.fragment;
        // The flag is read when the button is pressed, not when the dialog was built.
        contestsFragment.startActivity2(KYCVerificationAct.class, BundleKt.bundleOf(new Pair<>("isProfileFilled", contestsFragment.getNetworkHelper().isProfileFilled())), null, true, false);
    }
}
