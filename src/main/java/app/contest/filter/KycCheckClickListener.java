/*
 * Click handler that gets the KycPresenter from the fragment's lazy holder and asks it to fetch
 * KYC details, passing MyTeamSelectionFragment's class.
 */
package app.contest.filter;

import android.view.View;

import app.banner.presenter.KycPresenter;

public final class KycCheckClickListener implements View.OnClickListener {
  public final MyTeamSelectionFragment fragment;

  public KycCheckClickListener(MyTeamSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.kycPresenterLazy.getValue().fetchKycDetails(MyTeamSelectionFragment.class);
  }
}
