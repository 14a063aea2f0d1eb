/*
 * Click handler that opens the promo code sheet by calling showPromocodeSheet on the
 * MyTeamSelectionFragment it was constructed with.
 */
package app.contest.filter;

import android.view.View;

public final class PromoCodeRefreshClickListener implements View.OnClickListener {
  public final MyTeamSelectionFragment fragment;

  public PromoCodeRefreshClickListener(MyTeamSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.showPromocodeSheet();
  }
}
