/*
 * Holds a static map from lowercase bank keys to short display labels, filled once when the class
 * is first loaded.
 */
package e.f.a.g.c.cardbank;

import java.util.HashMap;

public class BankNames {

    public static final HashMap<String, String> BANK_NAMES = new HashMap<>();
    static {
        BANK_NAMES.put("kotak", "Kotak");
        BANK_NAMES.put("hdfc", "HDFC");
        BANK_NAMES.put("sbi", "SBI");
        BANK_NAMES.put("icici", "ICICI");
        BANK_NAMES.put("union", "UBI");
        BANK_NAMES.put("pnbr", "PNB Retail");
    }

}
