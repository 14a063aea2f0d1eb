/*
 * One shared InputFilter instance that blocks an edit by substituting an empty string when the
 * inserted text fails TextChecks.
 */
package app.session;

import android.text.InputFilter;
import android.text.Spanned;

import com.tornera.fantasy.helper.EditTextLayout;

import kotlin.jvm.internal.Intrinsics;

import shared.helpers.TextChecks;

public final class AlphanumericTextFilter implements InputFilter {
    public static final AlphanumericTextFilter instance = new AlphanumericTextFilter();

    // Rejects input that contains anything other than letters, digits and spaces.
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deletions arrive as an empty source and are kept; an input of "#" fails the check and is
        // replaced by "".
        return !Intrinsics.areEqual(source, "") && !TextChecks.matchesPattern("[a-zA-Z 0-9]+", source.toString()) ? "" : source;
    }
}
