/*
 * Click handler that opens the promo code sheet by calling showPromocodeSheet on the
 * MyTeamSelectionFragment it holds.
 */
package app.contest.filter;

import android.view.View;

public final class PromoCodeUpdateClickListener implements View.OnClickListener {
  public final MyTeamSelectionFragment fragment;

  public PromoCodeUpdateClickListener(MyTeamSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.showPromocodeSheet();
  }
}
