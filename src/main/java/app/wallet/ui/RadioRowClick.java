/*
 * Click handler that checks the RadioButton found under R.id.rb inside the view captured at
 * construction.
 */
package app.wallet.ui;

import android.view.View;
import android.widget.RadioButton;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class RadioRowClick implements View.OnClickListener {
    public final View view;

    @Override
    public final void onClick(View view) {
        View view2 = this.view;
        int i = WithdrawFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(view2, "$mView");
        ((RadioButton) view2.findViewById(R.id.rb)).setChecked(true);
    }

    public RadioRowClick(View view) {
        this.view = view;
    }
}
