/*
 * Checkbox listener on LoginFragment that enables the login button only while the box is checked
 * and a phone number has been entered.
 */
package app.login.ui;

import android.widget.CompoundButton;

import com.google.android.material.textview.MaterialTextView;
import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.EditTextLayout;

import kotlin.jvm.internal.Intrinsics;

public final class LoginEnableListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginFragment fragment;
    public LoginEnableListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        LoginFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        MaterialTextView materialTextView = (MaterialTextView) fragment.findViewCached(R.id.btn_login);
        EditTextLayout editTextLayout = (EditTextLayout) fragment.findViewCached(R.id.edt_mobile_number);
        Intrinsics.checkNotNullExpressionValue(editTextLayout, "edt_mobile_number");
        // The button is enabled only when both hold. Example: number "98765" with the box checked
        // enables it; an empty number keeps it disabled even when checked; unchecking the box
        // always disables it.
        boolean z2 = true;
        if (editTextLayout.getPhoneNumber().length() <= 0) {
            z2 = false;
        }
        materialTextView.setEnabled(z2 && z);
    }
}
