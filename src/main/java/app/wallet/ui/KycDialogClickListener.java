/*
 * Dialog button handler on the profile screen that opens KYCVerificationAct with one boolean
 * extra.
 */
package app.wallet.ui;

import android.content.DialogInterface;

import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct;

import app.base.BaseFragment2;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class KycDialogClickListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProfileFragment profileFragment = this.fragment;
        int i2 = ProfileFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");
        // The extra is stored under the key isProfileFilled, and its value is the network helper's
        // isBiometricEnabled result. The button index is ignored, so every button this listener is
        // attached to does the same.
        profileFragment.startActivity2(KYCVerificationAct.class, BundleKt.bundleOf(new Pair<>("isProfileFilled", profileFragment.getNetworkHelper().isBiometricEnabled())), null, true, false);
    }

    public KycDialogClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }
}
