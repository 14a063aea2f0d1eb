/*
 * Removes an applied promo code from MyTeamSelectionFragment. It returns the promo views to their
 * not-applied look, resets the discount text, drops the stored code, and then recomputes the
 * balance and payable texts.
 */
package app.contest.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class PromoCodeRemoveClickListener implements View.OnClickListener {
  public final MyTeamSelectionFragment fragment;

  public PromoCodeRemoveClickListener(MyTeamSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ((TextView) fragment.findCachedViewById(R.id.tv_applied_promocode)).setText(null);
    ((TextView) fragment.findCachedViewById(R.id.btn_apply_promocode)).setText(fragment.getString(R.string.apply_promocode));
    LinearLayout linearLayout = (LinearLayout) fragment.findCachedViewById(R.id.ll_promocode_applied);
    // These checks throw if a looked-up view is missing from the fragment's layout.
    Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_promocode_applied");
    // 8 is View.GONE, which hides the applied-code row.
    linearLayout.setVisibility(8);
    ImageView imageView = (ImageView) fragment.findCachedViewById(R.id.iv_right_arrow);
    Intrinsics.checkNotNullExpressionValue(imageView, "iv_right_arrow");
    // 0 is View.VISIBLE; the arrow and the apply button return so that another code can be chosen.
    imageView.setVisibility(0);
    TextView textView = (TextView) fragment.findCachedViewById(R.id.btn_apply_promocode);
    Intrinsics.checkNotNullExpressionValue(textView, "btn_apply_promocode");
    textView.setVisibility(0);
    ((TextView) fragment.findCachedViewById(R.id.tv_discount)).setText(fragment.getString(R.string.zero));
    // The code is cleared before the two update calls, so those calls run with no promo code
    // stored.
    fragment.appliedPromocode = null;
    fragment.updateBalanceTexts();
    fragment.updatePayableText();
  }
}
