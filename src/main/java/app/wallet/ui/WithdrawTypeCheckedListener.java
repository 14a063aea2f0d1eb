/*
 * Checked-change listener that makes RadioButtons spread across the rows of a WithdrawFragment's
 * ll_withdraw_type layout act as one group. When one becomes checked, the button in every other
 * row is cleared.
 */
package app.wallet.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final WithdrawFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        WithdrawFragment fragment = this.fragment;
        int i = WithdrawFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only a newly checked button does anything. The unchecks made below change nothing even
        // if they call back here with false.
        if (z) {
            LinearLayout linearLayout = (LinearLayout) fragment.findCachedView(R.id.ll_withdraw_type);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_withdraw_type");
            // uncheck every other row's radio button
            for (int index = 0; index < linearLayout.getChildCount(); index++) {
                View view = linearLayout.getChildAt(index);
                // Each row must contain a view with id rb, and the sender is matched by identity.
                // With three rows and the second checked, rows one and three are cleared.
                if (!Intrinsics.areEqual((RadioButton) view.findViewById(R.id.rb), compoundButton)) {
                    ((RadioButton) view.findViewById(R.id.rb)).setChecked(false);
                }
            }
        }
    }

    public WithdrawTypeCheckedListener(WithdrawFragment fragment) {
        this.fragment = fragment;
    }
}
