/*
 * Opens the KYC verification screen from a HomeFragment dialog button, whatever button index
 * arrives. It passes an isProfileFilled flag read from the fragment's network helper.
 */
package app.contest.filter;

import android.content.DialogInterface;

import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct;

import app.base.BaseFragment2;
import androidx.core.os.BundleKt;
import kotlin.Pair;

public final class KycLaunchClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public KycLaunchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseFragment2 this$0 = this.fragment;
        // The flag travels in a Bundle under the key isProfileFilled.
        this$0.openActivity(KYCVerificationAct.class, BundleKt.bundleOf(new Pair<>("isProfileFilled", this$0.getNetworkHelper().isProfileFilled())));
    }

}
