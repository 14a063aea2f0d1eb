/*
 * Click handler whose only action is calling refreshData on the LeaderboardFragment it was built
 * with.
 */
package app.contest.filter;

import android.view.View;

public final class FragmentActionClickListener implements View.OnClickListener {
  public final LeaderboardFragment fragment;

  public FragmentActionClickListener(LeaderboardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.refreshData();
  }
}
