package app.matchdetail.ui;

import android.content.DialogInterface;

import androidx.core.os.BundleKt;

import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct;

import app.base.BaseFragment2;
import kotlin.Pair;

public final class KycVerificationDialogClickListener implements DialogInterface.OnClickListener {
    public final ContestsFragment fragment;

    public KycVerificationDialogClickListener(ContestsFragment contestsFragment) {
        this.fragment = contestsFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ContestsFragment contestsFragment = this.fragment;
        ContestsFragment contestsFragment2 = ContestsFragment.NONE;
        // isProfileFilled is read at click time. Which dialog button was pressed is ignored.
        BaseFragment2.startActivity2$default(contestsFragment, KYCVerificationAct.class, BundleKt.bundleOf(new Pair<>("isProfileFilled", contestsFragment.getNetworkHelper().isProfileFilled())), null, false, false, 28, null);
    }
}
