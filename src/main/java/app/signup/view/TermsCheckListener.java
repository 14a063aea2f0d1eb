/*
 * Listener on SignUp's terms checkbox that recomputes whether the sign-up button is enabled. It
 * applies the same rule as AgeCheckListener but is driven by the other box: both boxes checked
 * plus a name that passes two length tests, so the result is the same whichever box changed last.
 */
package app.signup.view;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textview.MaterialTextView;
import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.EditTextLayout;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class TermsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SignUp fragment;
    public TermsCheckListener(SignUp fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SignUp fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        MaterialTextView materialTextView = (MaterialTextView) fragment.findViewCached(R.id.btn_sign_up_);
        // The value starts false and only the innermost branch sets it true, so unchecking the
        // terms box always disables the button.
        boolean z2 = false;
        // Sign-up needs both boxes checked and a name longer than three characters
        if (z && ((AppCompatCheckBox) fragment.findViewCached(R.id.ck_bx_above_18_yrs)).isChecked()) {
            EditTextLayout editTextLayout = (EditTextLayout) fragment.findViewCached(R.id.edt_sign_up_name);
            Intrinsics.checkNotNullExpressionValue(editTextLayout, "edt_sign_up_name");
            // The non-empty test uses the trimmed name but the length test counts raw characters.
            // Example: "Ana " passes both tests with length 4, while "Ana" fails the second with
            // length 3.
            if (StringsKt.trim((CharSequence) editTextLayout.getPhoneNumber()).toString().length() > 0) {
                EditTextLayout editTextLayout2 = (EditTextLayout) fragment.findViewCached(R.id.edt_sign_up_name);
                Intrinsics.checkNotNullExpressionValue(editTextLayout2, "edt_sign_up_name");
                if (editTextLayout2.getPhoneNumber().toString().length() > 3 && z) {
                    z2 = true;
                }
            }
        }
        materialTextView.setEnabled(z2);
    }
}
