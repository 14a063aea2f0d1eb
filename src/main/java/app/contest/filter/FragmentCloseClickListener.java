/*
 * Click handler whose only action is calling refreshData on the LeaderboardFragment it was built
 * with.
 */
package app.contest.filter;

import android.view.View;

public final class FragmentCloseClickListener implements View.OnClickListener {
  public final LeaderboardFragment fragment;

  public FragmentCloseClickListener(LeaderboardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.refreshData();
  }
}
