/*
 * Starts the deposit flow from the profile screen. It asks the profile controller for the user's
 * KYC details and makes the deposit progress bar visible.
 */
package app.wallet.ui;

import android.view.View;
import android.widget.ProgressBar;

import com.tornera.fantasy.R;

import app.banner.presenter.KycPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class DepositClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public DepositClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        int i = ProfileFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");
        // The KYC feature flag is fixed to TRUE here, so the fetch and the progress bar happen on
        // every tap.
        Boolean bool = Boolean.TRUE;
        Intrinsics.checkNotNullExpressionValue(bool, "HAS_FEATURE_KYC_CHECK");
        profileFragment.getProfileController().fetchKycDetails(ProfileFragment.class);
        ProgressBar progressBar = (ProgressBar) profileFragment.findCachedView(R.id.pb_deposit);
        Intrinsics.checkNotNullExpressionValue(progressBar, "pb_deposit");
        progressBar.setVisibility(View.VISIBLE);
    }
}
