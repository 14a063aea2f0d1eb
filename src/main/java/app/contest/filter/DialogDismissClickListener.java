/*
 * Click handler that calls dismiss on the LineupAnnouncementDialog it holds, closing that dialog
 * from any view it is attached to.
 */
package app.contest.filter;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
  public final LineupAnnouncementDialog fragment;

  public DialogDismissClickListener(LineupAnnouncementDialog fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.dismiss();
  }
}
