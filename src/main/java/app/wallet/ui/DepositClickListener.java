package app.wallet.ui;

import android.view.View;
import android.widget.ProgressBar;

import com.tornera.fantasy.R;

import app.AppFlags;
import app.banner.presenter.KycPresenter;
import j.v.b.Intrinsics;

public final class DepositClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public DepositClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        int i = ProfileFragment.DEFAULT_CODE;
        Intrinsics.g(profileFragment, "this$0");
        int flagsCode = AppFlags.flagsCode;
        Boolean bool = Boolean.TRUE;
        // The KYC flag is fixed at TRUE and never tested, so KYC details are fetched on every
        // click.
        Intrinsics.f(bool, "HAS_FEATURE_KYC_CHECK");
        ((KycPresenter) profileFragment.profileController.getValue()).fetchKycDetails(ProfileFragment.class);
        ProgressBar progressBar = (ProgressBar) profileFragment.findCachedView(R.id.pb_deposit);
        Intrinsics.f(progressBar, "pb_deposit");
        // pb_deposit is made visible here and never hidden by this listener.
        progressBar.setVisibility(View.VISIBLE);
    }
}
