package com.tornera.fantasy.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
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
import java.util.List;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Wallet tests run signed in as the seeded user and go through the screens by their views. */
abstract class WalletTestBase extends AppTestBase {

    JsonObject user;

    @Before
    public void signIn() {
        user = server.users.find("_id", "user1");
        prefs().edit().putString("1", server.users.signIn(user)).commit();
    }

    static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences(context().getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
    }

    static String string(int id, Object... args) {
        return context().getString(id, args);
    }

    /** The user's money on the server; the total is deposit plus winnings. */
    void balances(String deposit, String winnings, String bonus) {
        user.addProperty("nCurrentDepositBalance", deposit);
        user.addProperty("nCurrentWinningBalance", winnings);
        user.addProperty("nCurrentBonus", bonus);
        user.addProperty("nCurrentTotalBalance", new BigDecimal(deposit).add(new BigDecimal(winnings)).toPlainString());
    }

    /** Aadhaar and PAN accepted on the server. */
    void kycAccepted() {
        user.add("oKyc", JsonParser.parseString("{\"oAadhaar\": {\"eStatus\": \"A\"}, \"oPan\": {\"eStatus\": \"A\"}}"));
    }

    /** A bank account on file on the server. */
    void bankOnFile(boolean approved) {
        user.add("oBank", JsonParser.parseString("{\"sBankName\": \"HDFC Bank\", \"sBranchName\": \"MG Road\", \"sAccountHolderName\": \"Asha Rao\","
                + " \"sAccountNo\": \"123456789012\", \"sIFSC\": \"HDFC0001234\", \"bIsBankApproved\": " + approved + "}"));
    }

    String balance(String key) {
        return user.get(key).getAsString();
    }

    /** HomeAct as the splash opens it, on its Profile tab once the profile has loaded. */
    static HomeAct home() {
        HomeAct home = launch(HomeAct.class, new Intent(context(), HomeAct.class));
        TabLayout tabs = home.findViewById(R.id.tab_layout_home);
        waitFor("the dashboard tabs", () -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (string(R.string.tab_profile).contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        return home;
    }

    /** The Profile tab's fragment, once it shows the profile the server sent. */
    static ProfileFragment profile(HomeAct home) {
        waitFor("the profile", () -> {
            ProfileFragment profile = shown(home, ProfileFragment.class);
            return profile != null && text(profile.requireView(), R.id.tv_share_refer_code).length() > 0;
        });
        return shown(home, ProfileFragment.class);
    }

    /** DepositAct as the app opens it with the balance, once the server's limits have come. */
    static DepositFragment deposit(Intent intent) {
        DepositAct act = launch(DepositAct.class, intent);
        waitFor("the deposit limits", () -> shown(act, DepositFragment.class) != null
                && text(shown(act, DepositFragment.class).requireView(), R.id.tv_amount_info).length() > 0);
        return shown(act, DepositFragment.class);
    }

    static Intent depositIntent() {
        return new Intent(context(), DepositAct.class).putExtra("62", "150.0");
    }

    /** The fragment of this type with a view, anywhere under the activity, or null. */
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView() != null) return type.cast(fragment);
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager().getFragments(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    static <T extends Fragment> T waitShown(FragmentActivity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> shown(activity, type) != null);
        return shown(activity, type);
    }

    static void type(View root, int id, String text) {
        View field = root.findViewById(id);
        View inner = field.findViewById(R.id.custom_text_edit_text);
        ((TextView) (inner != null ? inner : field)).setText(text);
    }

    /** Taps a view, or the overlay that takes the taps of a clickable EditTextLayout. */
    static void click(View root, int id) {
        View view = root.findViewById(id);
        View overlay = view.findViewById(R.id.clickableView);
        (overlay != null && overlay.getVisibility() == View.VISIBLE ? overlay : view).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen the activity asked to start for a result, checked to be of this type. */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(type.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        return started[0];
    }

    /** Hands what a finished screen set as its result to the screen that started it. */
    static void returnResult(Activity to, ShadowActivity.IntentForResult started, Activity finished) {
        shadowOf(to).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The row of a list that shows this text, laid out. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The dialog shown last, once it shows this text. */
    static Dialog dialogShowing(String text) {
        waitFor("a dialog saying " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        assertNotNull(ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }

    /** Whether a view under the activity's window shows this text (a message bar, a field). */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
