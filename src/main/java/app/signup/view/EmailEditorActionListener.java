/*
 * Editor-action listener for SignUp that moves focus to the e-mail field's EditText when the
 * keyboard's Next action fires.
 */
package app.signup.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.EditTextLayout;

import kotlin.jvm.internal.Intrinsics;

public final class EmailEditorActionListener implements TextView.OnEditorActionListener {
    public final SignUp fragment;
    public EmailEditorActionListener(SignUp fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SignUp fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Returning true consumes Next, so the default focus move does not also run; any other
        // action returns false and gets normal handling.
        if (i == EditorInfo.IME_ACTION_NEXT) {
            ((EditTextLayout) fragment.findViewCached(R.id.edt_sign_up_email)).getEditText().requestFocus();
            return true;
        }
        return false;
    }
}
