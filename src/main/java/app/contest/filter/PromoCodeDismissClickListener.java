/*
 * Click handler that calls dismiss on the MyTeamSelectionFragment it holds, closing that fragment.
 */
package app.contest.filter;

import android.view.View;

public final class PromoCodeDismissClickListener implements View.OnClickListener {
  public final MyTeamSelectionFragment fragment;

  public PromoCodeDismissClickListener(MyTeamSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.dismiss();
  }
}
