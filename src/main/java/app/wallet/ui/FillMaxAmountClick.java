/*
 * Click handler for a quick-amount control in a DepositFragment. It puts thirdAmount, passed
 * through addToAmount, into the deposit amount field and records the entry source as OPTIONAL.
 */
package app.wallet.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.tornera.fantasy.EntrySource;
import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class FillMaxAmountClick implements View.OnClickListener {
    public final DepositFragment host;

    @Override
    public final void onClick(View view) {
        DepositFragment host = this.host;
        int i = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // A null thirdAmount leaves the text and entry source alone, but the cursor is still
        // placed at the end of whatever text is there.
        if (host.thirdAmount != null) {
            TextInputEditText textInputEditText = (TextInputEditText) host.findCachedView(R.id.edt_deposit_amount);
            Number number = host.thirdAmount;
            // The amount is truncated to int first, so 1000.9 reaches addToAmount as 1000.
            textInputEditText.setText(number != null ? host.addToAmount(number.intValue()) : null);
            host.entrySource = EntrySource.OPTIONAL.getType();
        }
        ((TextInputEditText) host.findCachedView(R.id.edt_deposit_amount)).setSelection(((TextInputEditText) host.findCachedView(R.id.edt_deposit_amount)).length());
    }

    public FillMaxAmountClick(DepositFragment host) {
        this.host = host;
    }
}
