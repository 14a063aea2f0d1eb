/*
 * Focus listener for an EditTextLayout phone field: gaining focus with empty text sets the input
 * layout's prefix text and places the cursor, looking up both views through findCachedView each
 * time. Losing focus, or focusing a field that already has text, changes nothing, and the prefix
 * is never cleared here.
 */
package app.session;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.EditTextLayout;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneFocusListener implements View.OnFocusChangeListener {
    public final EditTextLayout editTextLayout;

    public PhoneFocusListener(EditTextLayout editTextLayout) {
        this.editTextLayout = editTextLayout;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        EditTextLayout editTextLayout = this.editTextLayout;
        Intrinsics.checkNotNullParameter(editTextLayout, "this$0");
        if (!hasFocus) {
            return;
        }
        CharSequence text = ((TextInputEditText) editTextLayout.findCachedView(R.id.custom_text_edit_text)).getText();
        // checkNotNull throws if the edit text reports null text rather than empty text.
        Intrinsics.checkNotNull(text);
        // Show the country prefix and move the cursor to the end when the field is empty.
        if (text.length() == 0) {
            ((TextInputLayout) editTextLayout.findCachedView(R.id.custom_text_input_lt)).setPrefixText("+91 ");
            EditText editText = (TextInputEditText) editTextLayout.findCachedView(R.id.custom_text_edit_text);
            Editable currentText = ((TextInputEditText) editTextLayout.findCachedView(R.id.custom_text_edit_text)).getText();
            Intrinsics.checkNotNull(currentText);
            // The text is empty on this branch, so this places the cursor at index 0.
            editText.setSelection(currentText.length());
        }
    }
}
