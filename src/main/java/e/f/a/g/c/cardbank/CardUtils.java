/*
 * Turns typed card numbers into space-separated groups of four, strips whitespace, picks a card
 * type by pattern, and checks an MM/YY expiry against the current date. formatCardNumber returns a
 * CardFormatResult with the new text, whether it changed, and the cursor position to apply.
 */
package e.f.a.g.c.cardbank;

import com.cashfree.pg.ui.hidden.utils.CardType;

import sdk.common.util.NetworkUtils;

import java.util.Calendar;

public class CardUtils {

    /**
     * detectCardType checks these in this order and returns the first match, so order decides
     * which type wins when several patterns match.
     */
    public static final CardType[] CARD_TYPES = {
            CardType.VISA, CardType.MASTERCARD, CardType.RU_PAY, CardType.DISCOVER,
            CardType.AMEX, CardType.DINERS_CLUB, CardType.JCB, CardType.MAESTRO,
            CardType.UNKNOWN, CardType.EMPTY};

    /**
     * For example, "4111111111111111" with cursor 16 becomes "4111 1111 1111 1111", with modified
     * true and the cursor moved to 19.
     */
    public static CardFormatResult formatCardNumber(String s, int initialCursorPosition) {
        if (NetworkUtils.isEmpty(s)) {
            // Empty input comes back as is, with modified false and the cursor at its end.
            return new CardFormatResult(s, s, false, s.length());
        }
        // Whitespace is removed first, so text that is already formatted gets regrouped the same
        // way.
        String digits = s.replaceAll("\\s","");
        StringBuilder stringBuilder = new StringBuilder();
        boolean modified = false;
        final int digitsLength = digits.length();

        // groups of four digits separated by a space, at most sixteen digits
        stringBuilder.append(digits.substring(0,Math.min(4, digitsLength)));
        // Each later group is added only when digits remain past the previous boundary, so there
        // is no trailing space; six digits give "1234 56".
        if (digitsLength > 4) {
            stringBuilder.append(" ");
            stringBuilder.append(digits.substring(4,Math.min(8, digitsLength)));
        }
        if (digitsLength > 8) {
            stringBuilder.append(" ");
            stringBuilder.append(digits.substring(8,Math.min(12, digitsLength)));
        }
        if (digitsLength > 12) {
            stringBuilder.append(" ");
            // The last group stops at index 16, so any digits beyond sixteen are dropped.
            stringBuilder.append(digits.substring(12,Math.min(16, digitsLength)));
        }
        String formattedString = stringBuilder.toString();

        int cursor = initialCursorPosition;
        // The cursor only jumps when it was at the end of the input; anywhere else it keeps its
        // raw index, even though spaces may have been inserted before it.
        if (cursor == s.length()) {
            cursor = formattedString.length();
        }
        // Any difference counts, including spaces that were only moved.
        if (!formattedString.equals(s)) {
            modified = true;
        }

        return new CardFormatResult(formattedString, s, modified, cursor);


    }

    public static String stripSpaces(String s) {
        if (NetworkUtils.isEmpty(s)) {
            return s;
        }
        return s.replaceAll("\\s","");
    }


    /**
     * Whitespace is stripped before matching, and each type's e() pattern must match the whole
     * digit string.
     */
    public static CardType detectCardType(String number) {
        String digits = number.replaceAll("\\s", "");
        for (CardType type : CARD_TYPES) {
            if (type.e().matcher(digits).matches()) {
                return type;
            }
        }
        return CardType.UNKNOWN;
    }

    // expects the expiry as "MM/YY"
    public static boolean isValidExpiry(String text) {
        // Input without a "/" or with a non-numeric part throws inside the try, so it returns
        // false; for example, "13" has no year part.
        String[] splitText = text.split("/");
        try {
            int month = Integer.parseInt(splitText[0]), year = Integer.parseInt(splitText[1]);
            // Only two-digit years are compared. The date is valid when the year is after the
            // current year mod 100, or the same year with a month at or after the current one;
            // Calendar.MONTH is zero-based, hence the +1. In March of a year ending 25, "03/25"
            // passes and "02/25" fails.
            return month >= 1 && month <= 12 && 
                    (Calendar.getInstance().get(Calendar.YEAR) % 100 < year || 
                            (Calendar.getInstance().get(Calendar.YEAR) % 100 == year && 
                            Calendar.getInstance().get(Calendar.MONTH) + 1 <= month));
        } catch (Exception e) { return false; }
    }

    /**
     * Result type for formatCardNumber: the text to show, whether it differs from the input, and
     * the cursor position.
     */
    public static class CardFormatResult {
        public String text;
        public boolean modified = false;
        public int cursor;
        public CardFormatResult(String text, String originalText, boolean modified, int cursor) {
            this.text = text;
            this.modified = modified;
            this.cursor = cursor;
        }
    }

}
