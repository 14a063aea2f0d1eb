/*
 * Shared setup and view helpers for the wallet tests. Before each test the seeded user1 is looked
 * up on the test server and signed in: the string returned by the server's signIn is stored under
 * preference key "1". The same JsonObject is then edited by balances, kycAccepted and bankOnFile
 * and read back by balance. The launchers home, profile and deposit return only once their screen
 * shows server data. row, dialogShowing and showsVisible find views by the text they display
 * instead of by id.
 */
package com.tornera.fantasy.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.wallet.ui.DepositFragment;
import app.wallet.ui.ProfileFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornera.fantasy.AppTestBase;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct;
import java.math.BigDecimal;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Wallet tests run signed in as the seeded user and go through the screens by their views. */
abstract class WalletTestBase extends AppTestBase {

    /**
     * Set before each test; the balance and bank helpers below write to it, and balance reads from
     * it.
     */
    JsonObject user;

    @Before
    public void signIn() {
        user = server.users.find("_id", "user1");
        // commit rather than apply, so the preference is written synchronously before any screen
        // is launched.
        prefs().edit().putString("1", server.users.signIn(user)).commit();
    }

    /**
     * Fills the string resource's format arguments from args.
     */
    static String string(int id, Object... args) {
        return context().getString(id, args);
    }

    /** The user's money on the server; the total is deposit plus winnings. */
    void balances(String deposit, String winnings, String bonus) {
        user.addProperty("nCurrentDepositBalance", deposit);
        user.addProperty("nCurrentWinningBalance", winnings);
        user.addProperty("nCurrentBonus", bonus);
        // The total is deposit plus winnings and leaves the bonus out: balances("150", "0", "0")
        // gives 150. BigDecimal keeps decimal strings exact, so "150.5" plus "0.25" gives 150.75,
        // and toPlainString avoids exponent notation.
        user.addProperty("nCurrentTotalBalance", new BigDecimal(deposit).add(new BigDecimal(winnings)).toPlainString());
    }

    /** Aadhaar and PAN accepted on the server. */
    void kycAccepted() {
        // Replaces any oKyc already on the user.
        user.add("oKyc", JsonParser.parseString("{\"oAadhaar\": {\"eStatus\": \"A\"}, \"oPan\": {\"eStatus\": \"A\"}}"));
    }

    /** A bank account on file on the server. */
    void bankOnFile(boolean approved) {
        // approved is written as a bare JSON true or false. The account number and IFSC match the
        // values the bank form test treats as valid.
        user.add("oBank", JsonParser.parseString("{\"sBankName\": \"HDFC Bank\", \"sBranchName\": \"MG Road\", \"sAccountHolderName\": \"Asha Rao\","
                + " \"sAccountNo\": \"123456789012\", \"sIFSC\": \"HDFC0001234\", \"bIsBankApproved\": " + approved + "}"));
    }

    String balance(String key) {
        // Throws a NullPointerException for a key never set, since JsonObject.get returns null for
        // it.
        return user.get(key).getAsString();
    }

    /** HomeAct as the splash opens it, on its Profile tab once the profile has loaded. */
    static HomeAct home() {
        HomeAct home = launch(HomeAct.class, new Intent(context(), HomeAct.class));
        TabLayout tabs = home.findViewById(R.id.tab_layout_home);
        waitFor("the dashboard tabs", () -> tabs.getTabCount() > 0);
        // Every tab whose text matches the profile title is selected; contentEquals compares the
        // tab's CharSequence by content.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (string(R.string.tab_profile).contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        return home;
    }

    /** The Profile tab's fragment, once it shows the profile the server sent. */
    static ProfileFragment profile(HomeAct home) {
        // The profile counts as loaded once tv_share_refer_code has text.
        waitFor("the profile", () -> {
            ProfileFragment profile = resumed(home, ProfileFragment.class);
            return profile != null && text(profile.requireView(), R.id.tv_share_refer_code).length() > 0;
        });
        // Looked up again after the wait, since the lambda cannot hand its fragment out.
        return resumed(home, ProfileFragment.class);
    }

    /** DepositAct as the app opens it with the balance, once the server's limits have come. */
    static DepositFragment deposit(Intent intent) {
        DepositAct act = launch(DepositAct.class, intent);
        // The screen counts as ready once tv_amount_info has text.
        waitFor("the deposit limits", () -> resumed(act, DepositFragment.class) != null
                && text(resumed(act, DepositFragment.class).requireView(), R.id.tv_amount_info).length() > 0);
        return resumed(act, DepositFragment.class);
    }

    static Intent depositIntent() {
        // The balance goes in as the string "150.0" under "62".
        return new Intent(context(), DepositAct.class).putExtra("62", "150.0");
    }

    /** The screen the activity asked to start for a result, checked to be of this type. */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type) {
        // A one-element array lets the lambda hand back the intent it found. Each poll takes the
        // next queued started intent off the queue, so an earlier start of another screen makes
        // the class check fail.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(type.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        return started[0];
    }

    /** The row of a list that shows this text, laid out. */
    static View row(RecyclerView list, String text) {
        // RecyclerView only creates child rows when it is laid out, so it is measured and laid out
        // at 480 by 8000 first. The tall height lets every row of a short list exist at once; rows
        // beyond it are not searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        // Returns the first child that shows the text anywhere in its views, so a text shown by
        // two rows gives the earlier child.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsVisible(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The dialog shown last, once it shows this text. */
    static Dialog dialogShowing(String text) {
        // The latest dialog may be an older one or closed, so showing state and text are checked
        // on every poll.
        waitFor("a dialog saying " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && showsVisible(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        assertNotNull(ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }

    /** Whether a view under the activity's window shows this text (a message bar, a field). */
    static boolean showsVisible(Activity activity, String text) {
        return showsVisible(activity.getWindow().getDecorView(), text);
    }

    static boolean showsVisible(View view, String text) {
        // An invisible or gone view ends the search for its whole subtree. Text matches by
        // contains, so "150" also matches "1500".
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsVisible(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
