/*
 * Checks the rules behind the dashboard's jobs: banner actions that branch by type and KYC state,
 * screens that need a login, and reminder options and removal. It also covers stream paging, the
 * location and permission gates, and what add-cash passes on. Each test shapes the server's data
 * or the app's permissions before bringing up HomeAct, then asserts which dialog shows or which
 * intent starts. The private helpers wrap the common waits: the banner pager, a banner tap by
 * index, an alert by title, and a reminder's work state. Tests that never call signIn() see the
 * dashboard as a logged-out user.
 */
package com.tornera.fantasy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.dashboard.listeners.WalletBalanceDialog;
import app.ui.reminder.listener.MatchReminderDialog;
import app.ui.reminder.listener.MatchReminderRemoveDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornera.fantasy.PlaceGeocoder;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.InnerLoginAct;
import com.tornera.fantasy.main.dashboard.LiveMatchesAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.LiveMatchAct;
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The rules the home dashboard's jobs rest on: gates, branches by type and state, paging. */
public class HomeRulesTest extends HomeTestBase {

    private static ViewPager banners(HomeAct home) {
        ViewPager banners = home.findViewById(R.id.vp_home_banner);
        // Four banners are looped with a copy at each end, so the pager is ready once it has six
        // pages.
        waitFor("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 6);
        return banners;
    }

    /** Taps the banner at index (pages are looped: banner i is page i + 1). */
    private static void tapBanner(ViewPager banners, int index) {
        // Index 0 is the first banner. Tapping index 2 sets page 3 and taps the third banner,
        // which in these tests is the deposit banner.
        banners.setCurrentItem(index + 1, false);
        // The idle lets the pager settle on the new page before currentPage() reads it.
        ShadowLooper.idleMainLooper();
        currentPage(banners).performClick();
    }

    private static AlertDialog shownAlert(String title) {
        // Only an alert that is showing and carries this exact title counts, so an earlier alert
        // that is still the latest cannot satisfy the wait.
        waitFor(title, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aDepositBannerWarnsOfAnUnfinishedKycThenGoesToDeposit() {
        // Aadhaar is approved (A) but PAN is pending (P), so KYC counts as unfinished.
        signIn().add("oKyc", JsonParser.parseString("{\"oAadhaar\": {\"eStatus\": \"A\"}, \"oPan\": {\"eStatus\": \"P\"}}"));
        HomeAct home = home();
        tapBanner(banners(home), 2);
        // After the warning, its positive button still leads on to deposit.
        shownAlert("KYC Alert!!").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(home, DepositAct.class);
    }

    @Test
    public void aDepositBannerGoesStraightToDepositOnceKycIsDone() {
        signIn().add("oKyc", JsonParser.parseString("{\"oAadhaar\": {\"eStatus\": \"A\"}, \"oPan\": {\"eStatus\": \"A\"}}"));
        HomeAct home = home();
        tapBanner(banners(home), 2);
        started(home, DepositAct.class);
        // With both checks approved, no alert shows at all.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aReferBannerSharesTheUsersCodeAndLink() {
        signIn();
        HomeAct home = home();
        tapBanner(banners(home), 3);
        Intent chooser = started(home, "the share sheet", intent -> Intent.ACTION_CHOOSER.equals(intent.getAction()));
        // The share sheet wraps the real share intent; its text carries the user's referral code
        // and the referral link built on the server's URL.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("ASHA2024") && text.contains(server.url() + "/refer/user1"));
    }

    @Test
    public void aLeagueBannerSendsALoggedOutUserToLogin() {
        HomeAct home = home();
        tapBanner(banners(home), 1);
        started(home, InnerLoginAct.class);
        // The login gate acts before any request: the match's details are never fetched.
        assertFalse(server.log.contains("GET /api/user/match/match1/v1"));
    }

    @Test
    public void myMatchesAsksALoggedOutUserToLogIn() {
        HomeAct home = home();
        ((TabLayout) home.findViewById(R.id.tab_layout_home)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        View prompt = home.findViewById(R.id.layout_do_login);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_logged_in).getVisibility());
        // The logged-out My Matches tab swaps its content for a login prompt.
        assertEquals("You are not logged in", ((TextView) prompt.findViewById(R.id.tv_match_start)).getText().toString());
        assertEquals("Login", ((TextView) prompt.findViewById(R.id.btn_login)).getText().toString());
        prompt.findViewById(R.id.btn_login).performClick();
        started(home, InnerLoginAct.class);
    }

    @Test
    public void theProfileTabHidesTheHeaderAndTheLiveButtonShowsOnHomeOnly() {
        signIn();
        HomeAct home = home();
        TabLayout tabs = home.findViewById(R.id.tab_layout_home);
        waitFor("the dashboard tabs", () -> tabs.getTabCount() >= 4);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_live_matches).getVisibility());
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // Leaving Home hides the live button while the header stays, and only the Profile tab, at
        // index 3, hides the header.
        assertEquals(View.GONE, home.findViewById(R.id.iv_live_matches).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fm_header).getVisibility());
        tabs.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, home.findViewById(R.id.fm_header).getVisibility());
    }

    @Test
    public void theRemoveDialogTakesTheReminderOff() throws Exception {
        signIn();
        HomeAct home = home();
        RecyclerView list = sport(home, 0).requireView().findViewById(R.id.rv_match_list);
        inRow(list, "IND|", R.id.btn_match_notification).performClick();
        waitShown(home, MatchReminderDialog.class).requireView().findViewById(R.id.cl_30_min).performClick();
        waitFor("the bell set", () -> inRow(list, "IND|", R.id.btn_match_notification).isSelected());

        inRow(list, "IND|", R.id.btn_match_notification).performClick();
        waitShown(home, MatchReminderRemoveDialog.class).requireView().findViewById(R.id.btn_remove).performClick();
        waitFor("the bell off", () -> !inRow(list, "IND|", R.id.btn_match_notification).isSelected());
        // Removing the reminder clears its entry in the MatchNotification preferences and cancels
        // the tagged work.
        assertFalse(context().getSharedPreferences("MatchNotification", 0).contains("Reminder_match1"));
        waitFor("the work cancelled", () -> state("Reminder_match1") == WorkInfo.State.CANCELLED);

        // Re-created by a rotation, the dialog still takes the reminder off.
        inRow(list, "IND|", R.id.btn_match_notification).performClick();
        waitShown(home, MatchReminderDialog.class).requireView().findViewById(R.id.cl_30_min).performClick();
        waitFor("the bell set", () -> inRow(list, "IND|", R.id.btn_match_notification).isSelected());
        inRow(list, "IND|", R.id.btn_match_notification).performClick();
        waitShown(home, MatchReminderRemoveDialog.class);
        // The activity is re-created while the remove dialog is up; the restored dialog's remove
        // button must still clear the stored reminder.
        waitShown(recreate(home), MatchReminderRemoveDialog.class).requireView().findViewById(R.id.btn_remove).performClick();
        assertFalse(context().getSharedPreferences("MatchNotification", 0).contains("Reminder_match1"));
    }

    /**
     * The future's checked exceptions, and an empty result, are rethrown as an AssertionError so
     * that the BooleanSupplier lambdas passed to waitFor can call this.
     */
    private static WorkInfo.State state(String tag) {
        try {
            return WorkManager.getInstance(context()).getWorkInfosByTag(tag).get().get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theThirtyMinuteReminderIsOfferedOnlyWithThirtyMinutesLeft() {
        signIn();
        // The second match starts in 20 minutes, which is under 30, so only the 15-minute option
        // is offered.
        server.data.getAsJsonArray("matches").get(1).getAsJsonObject().addProperty("nStartsInMinutes", 20);
        HomeAct home = home();
        RecyclerView list = sport(home, 0).requireView().findViewById(R.id.rv_match_list);
        inRow(list, "ENG|", R.id.btn_match_notification).performClick();
        MatchReminderDialog dialog = waitShown(home, MatchReminderDialog.class);
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.cl_15_min).getVisibility());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.cl_30_min).getVisibility());
    }

    @Test
    public void aReminderWhoseMatchHasStartedPostsNothing() throws Exception {
        signIn();
        HomeAct home = home();
        RecyclerView list = sport(home, 0).requireView().findViewById(R.id.rv_match_list);
        inRow(list, "IND|", R.id.btn_match_notification).performClick();
        waitShown(home, MatchReminderDialog.class).requireView().findViewById(R.id.cl_15_min).performClick();
        // The match has started by the time the reminder comes due.
        android.content.SharedPreferences reminders = context().getSharedPreferences("MatchNotification", 0);
        // The stored reminder is JSON. Its close time is moved a minute into the past, and
        // commit() writes it before the worker reads it.
        JsonObject stored = JsonParser.parseString(reminders.getString("Reminder_match1", "")).getAsJsonObject();
        stored.addProperty("close_datetime", System.currentTimeMillis() - 60_000);
        reminders.edit().putString("Reminder_match1", stored.toString()).commit();

        WorkInfo work = WorkManager.getInstance(context()).getWorkInfosByTag("Reminder_match1").get().get(0);
        new com.tornera.fantasy.background.MatchNotificationWorker(context(), new androidx.work.WorkerParameters(work.getId(), androidx.work.Data.EMPTY,
                work.getTags(), new androidx.work.WorkerParameters.RuntimeExtras(), 0, Runnable::run, null,
                androidx.work.WorkerFactory.getDefaultWorkerFactory(), null, null)).doWork();
        // The worker posts no notification for a match that has already started, and it drops the
        // stored reminder.
        assertTrue(shadowOf(context().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertFalse(reminders.contains("Reminder_match1"));
    }

    @Test
    public void streamsLoadTheirNextPageAndACompletedOneOpensItsShortLink() {
        signIn();
        JsonArray matches = server.data.getAsJsonArray("matches");
        // Twenty-four copies of the third match, which is live, are added with their own ids, so
        // 25 live streams exist.
        for (int i = 0; i < 24; i++) {
            JsonObject live = matches.get(2).getAsJsonObject().deepCopy();
            live.addProperty("_id", "stream" + i);
            matches.add(live);
        }
        HomeAct home = home();
        home.findViewById(R.id.iv_live_matches).performClick();
        LiveMatchesAct streams = opened(home, LiveMatchesAct.class);
        RecyclerView live = shown(streams, app.dashboard.listeners.MatchListFragment.class).requireView().findViewById(R.id.rv_match_list);
        // Streams load 20 to a page. Binding the 20th row asks for the rest, and 20 + 5 makes 25.
        waitFor("the first page", () -> live.getAdapter().getItemCount() == 20);
        live.scrollToPosition(19);
        rows(live);
        waitFor("the next page", () -> live.getAdapter().getItemCount() == 25);

        ((TabLayout) streams.findViewById(R.id.tab_layout_home)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        ViewPager pager = streams.findViewById(R.id.vp_main);
        // The completed list is taken from the activity's own fragment list at index 1, matching
        // the tab just selected.
        RecyclerView completed = streams.fragmentArrayList.get(1).requireView().findViewById(R.id.rv_match_list);
        assertEquals(1, pager.getCurrentItem());
        waitFor("the completed stream", () -> rows(completed).size() == 1);
        inRow(completed, "SA|", R.id.root).performClick();
        assertEquals("XyZ987_-abc", started(streams, LiveMatchAct.class).getStringExtra("61"));
    }

    @Test
    public void outsideTheCountryTheAppShowsItsExitDialog() {
        // No sign-in is needed for this gate: a London fix is outside the country, and the exit
        // dialog follows.
        locate(home(), PlaceGeocoder.LONDON);
        AlertDialog dialog = shownAlert("Location not supported!");
        assertEquals("Sorry, but it appears that you are currently located outside of India.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void inARestrictedStateTheAppShowsItsDialog() {
        locate(home(), PlaceGeocoder.GUWAHATI);
        AlertDialog dialog = shownAlert("Location not supported!");
        // A fix in a restricted state gets the same title with a regulatory message.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("restricted due to regulatory reasons"));
    }

    @Test
    public void withoutLocationPermissionTheAppAsksForIt() {
        // Both location permissions are denied, undoing the grant made in the base class's setup.
        shadowOf((android.app.Application) context()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeAct home = home();
        shownAlert("Permission Alert!!").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent ask = started(home, com.tornera.fantasy.helper.utillib.permissionhelper.PermissionActivity.class);
        // The app's permission screen is asked for fine location first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, ask.getStringArrayExtra("permissions_array")[0]);
    }

    @Test
    public void addCashWithKycDoneOpensDepositWithTheTotalBalance() {
        JsonObject user = server.users.find("_id", "user1");
        user.addProperty("nCurrentTotalBalance", "500");
        user.add("oKyc", JsonParser.parseString("{\"oAadhaar\": {\"eStatus\": \"A\"}, \"oPan\": {\"eStatus\": \"A\"}}"));
        signIn();
        HomeAct home = home();
        home.findViewById(R.id.iv_wallet).performClick();
        waitShown(home, WalletBalanceDialog.class).requireView().findViewById(R.id.btn_add_cash).performClick();
        // The deposit intent is picked out by the extra that carries the balance, passing over
        // intents without it.
        Intent deposit = started(home, "deposit with the balance", intent -> intent.hasExtra("62"));
        assertEquals(DepositAct.class.getName(), deposit.getComponent().getClassName());
        assertEquals("500", deposit.getStringExtra("62"));
    }
}
