package app.contest.filter;

import android.content.DialogInterface;

import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct;

import app.base.BaseScreenFragment;
import kotlin.Pair;

/**
 * Opens KYC verification from HomeFragment, passing the profile-filled flag under
 * "isProfileFilled". Unlike the payment dialog handler, it logs no event.
 */
public final class KycLaunchClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public KycLaunchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseScreenFragment this$0 = this.fragment;
        int startIndex = HomeFragment.START_INDEX;
        BaseScreenFragment.openActivity$default(this$0, KYCVerificationAct.class, g.k.b.f_2.d(new Pair<>("isProfileFilled", this$0.getNetworkHelper().isProfileFilled())), null, false, false, 28, null);
    }

}
