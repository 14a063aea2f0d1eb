/*
 * Dialog button handler that opens a web page. It joins the media base URL with the league model's
 * fair-play path and hands the result, with the fragment's context, to openUrl.
 */
package app.contest.filter;

import android.content.Context;
import android.content.DialogInterface;

import app.main.BaseUrl;
import app.network3.CommonUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class FairPlayCopyClickListener implements DialogInterface.OnClickListener {
  public final LeaderboardFragment fragment;

  public FairPlayCopyClickListener(LeaderboardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // The path is appended with plain string concatenation, so it must fit directly after the
    // media base URL.
    String url = BaseUrl.INSTANCE.getMediaUrl() + fragment.leagueModel.getSFairPlay();
    Context requireContext = fragment.requireContext();
    // This Kotlin-style check throws, naming requireContext(), if the context comes back null.
    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
    CommonUtilsKt.openUrl(url, requireContext);
  }
}
