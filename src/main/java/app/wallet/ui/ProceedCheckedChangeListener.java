/*
 * Ties the deposit screen's proceed button to a compound button, so proceed is enabled only while
 * that button is checked.
 */
package app.wallet.ui;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProceedCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final DepositFragment fragment;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        DepositFragment depositFragment = this.fragment;
        int i = DepositFragment.NO_REQUEST_CODE;
        // The new checked state is copied straight across, so unchecking disables proceed again;
        // the starting enabled state is not set by this listener.
        Intrinsics.checkNotNullParameter(depositFragment, "this$0");
        ((TextView) depositFragment.findCachedView(R.id.btn_proceed)).setEnabled(z);
    }

    public ProceedCheckedChangeListener(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }
}
