/*
 * Click handler for a quick-amount control in a DepositFragment. It writes secondAmount, passed
 * through addToAmount, into the deposit amount field and marks the entry source as OPTIONAL.
 */
package app.wallet.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.tornera.fantasy.EntrySource;
import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class FillAmountClick implements View.OnClickListener {
    public final DepositFragment host;

    @Override
    public final void onClick(View view) {
        DepositFragment host = this.host;
        int i = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // With no secondAmount the field and entry source are left unchanged, but the cursor below
        // is still moved to the end of the text.
        if (host.secondAmount != null) {
            TextInputEditText textInputEditText = (TextInputEditText) host.findCachedView(R.id.edt_deposit_amount);
            Number number = host.secondAmount;
            // intValue drops any fraction, so 250.75 reaches addToAmount as 250.
            textInputEditText.setText(number != null ? host.addToAmount(number.intValue()) : null);
            host.entrySource = EntrySource.OPTIONAL.getType();
        }
        ((TextInputEditText) host.findCachedView(R.id.edt_deposit_amount)).setSelection(((TextInputEditText) host.findCachedView(R.id.edt_deposit_amount)).length());
    }

    public FillAmountClick(DepositFragment host) {
        this.host = host;
    }
}
