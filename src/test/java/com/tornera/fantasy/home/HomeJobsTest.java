/*
 * Drives each main job of the home dashboard end to end, from a signed-in user on the server to
 * what the screen shows or starts. Each test seeds or edits the server's JSON (server.data,
 * server.users) before the screens load it. It then brings up HomeAct the way the app does and
 * acts on views by id. It checks the result through the base class's waiting helpers: started()
 * for the next intent, waitShown() for a fragment, rows() for a list's text. Screens load over the
 * network on other threads, so every check that depends on an answer goes through waitFor rather
 * than a single looper idle.
 */
package com.tornera.fantasy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import app.contest.filter.LineupAnnouncementDialog;
import app.contest.filter.MatchListFragment;
import app.dashboard.listeners.TokenFetchListener;
import app.dashboard.listeners.WalletBalanceDialog;
import app.mymatches.ui.MyMatchesFragment;
import app.mymatches.ui.MyMatchesGamesFragment;
import app.ui.reminder.listener.MatchReminderDialog;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornera.fantasy.R;
import com.tornera.fantasy.background.MatchNotificationWorker;
import com.tornera.fantasy.background.services.FcmService;
import com.tornera.fantasy.main.SplashAct;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.LiveMatchesAct;
import com.tornera.fantasy.main.dashboard.NotificationAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.LiveMatchAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct;
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct;
import java.time.Duration;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** One test for each job of the home dashboard, each started the way the app starts it. */
public class HomeJobsTest extends HomeTestBase {

    @Test
    public void afterTheSplashTheDashboardShowsItsTabsAndHeaderButtons() {
        // signIn() comes first so that the session already exists when the splash decides where to
        // go.
        signIn();
        // The launcher intent is the one the phone's home screen sends, so the splash runs its
        // normal start-up path.
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        HomeAct home = opened(launch(SplashAct.class, launcher), HomeAct.class);
        TabLayout tabs = home.findViewById(R.id.tab_layout_home);
        // Tabs are added after the activity is up, so the test waits until at least four exist
        // before reading their titles.
        waitFor("the dashboard tabs", () -> tabs.getTabCount() >= 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(Arrays.asList("Home", "My Matches", "Leaderboard", "Profile"), titles);

        tabs.getTabAt(1).select();
        // Idling lets the ViewPager switch pages and attach the My Matches fragment before the
        // asserts read them.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_main)).getCurrentItem());
        assertNotNull(shown(home, MyMatchesGamesFragment.class));

        // The Home tab is chosen again because the live-matches button shows on Home only, as
        // HomeRulesTest checks.
        tabs.getTabAt(0).select();
        home.findViewById(R.id.iv_notification).performClick();
        // Each header button is checked by the intent it starts; started() passes over any other
        // intents fired meanwhile.
        started(home, NotificationAct.class);
        home.findViewById(R.id.iv_live_matches).performClick();
        started(home, LiveMatchesAct.class);
        home.findViewById(R.id.iv_wallet).performClick();
        waitShown(home, WalletBalanceDialog.class);
    }

    @Test
    public void bannersPageByThemselvesAndATapActsByItsType() {
        signIn();
        HomeAct home = home();
        ViewPager banners = home.findViewById(R.id.vp_home_banner);
        // Four home banners, looped: a copy of the last before the first and of the first after the last.
        waitFor("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 6);
        // Page 1 is the first real banner, since page 0 holds the copy of the last.
        assertEquals(1, banners.getCurrentItem());
        // Moving the looper clock on by just over ten seconds lets the banner timer fire, so the
        // pager moves one page, from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_100));
        assertEquals(2, banners.getCurrentItem());

        // Page 1 shows the first banner (a link, opened in the phone's browser), page 2 the second (a league of match1).
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        // The phone's package manager is given an activity for this link's VIEW intent, so the app
        // finds something to open the link with.
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://fantasy.example/news")), browser);
        // The page is set without smooth scrolling, and the idle that follows settles it, so
        // currentPage() returns the page just chosen.
        banners.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        currentPage(banners).performClick();
        // The link intent is picked out by its VIEW action, because it targets no component of the
        // app.
        assertEquals(Uri.parse("https://fantasy.example/news"), started(home, "the link", intent -> Intent.ACTION_VIEW.equals(intent.getAction())).getData());
        banners.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        currentPage(banners).performClick();
        Intent detail = started(home, MatchDetailAct.class);
        // A league banner opens the match's details with its sport carried in the extras.
        assertEquals("CRICKET", detail.getExtras().getString("15"));
    }

    @Test
    public void eachActiveSportListsItsUpcomingMatchesAndATapOpensTheMatch() {
        signIn();
        HomeAct home = home();
        TabLayout sports = home.findViewById(R.id.tab_lt_home_games);
        // Three sport tabs show; the sport at index 1 has no upcoming matches and shows its empty
        // layout instead.
        waitFor("the sport tabs", () -> sports.getTabCount() == 3);
        MatchListFragment cricket = sport(home, 0);
        RecyclerView list = cricket.requireView().findViewById(R.id.rv_match_list);
        List<String> rows = rows(list);
        // The cricket list has two rows: IND's match in the named league, then ENG's.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Premier T20 League|") && rows.get(0).contains("IND|"));
        assertTrue(rows.get(1).contains("ENG|"));
        // Each upcoming row fills in its time left, so an empty label means the countdown was
        // never bound.
        assertFalse(((TextView) inRow(list, "IND|", R.id.tv_time_left)).getText().toString().isEmpty());

        // The log size is kept so that only requests made after the refresh count, and the first
        // load's list request can't satisfy the wait.
        int asked = server.log.size();
        cricket.onRefresh();
        // Both must hold: the list was asked for again and the list is visible once more after the
        // reload.
        waitFor("the list again", () -> server.log.subList(asked, server.log.size()).contains("GET /api/user/match/list/v1")
                && list.getVisibility() == View.VISIBLE);

        MatchListFragment football = sport(home, 1);
        assertEquals(View.VISIBLE, football.requireView().findViewById(R.id.layout_no_data).getVisibility());

        // Tapping a row's root opens that match's details for its sport.
        inRow(list, "IND|", R.id.root).performClick();
        Intent detail = started(home, MatchDetailAct.class);
        assertEquals("CRICKET", detail.getExtras().getString("15"));
    }

    @Test
    public void theBellSetsAReminderWhoseWorkerPostsTheMatchNotification() throws Exception {
        signIn();
        HomeAct home = home();
        RecyclerView list = sport(home, 0).requireView().findViewById(R.id.rv_match_list);
        // The bell opens the reminder dialog; the 15-minute option is picked, and the bell turns
        // selected once the reminder is stored.
        inRow(list, "IND|", R.id.btn_match_notification).performClick();
        waitShown(home, MatchReminderDialog.class).requireView().findViewById(R.id.cl_15_min).performClick();
        waitFor("the bell set", () -> inRow(list, "IND|", R.id.btn_match_notification).isSelected());

        // The reminder is queued as work tagged with the match id; it stays ENQUEUED because its
        // delay has not run out.
        List<WorkInfo> work = WorkManager.getInstance(context()).getWorkInfosByTag("Reminder_match1").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // What WorkManager does once the delay is over: the worker runs with the request's tags.
        WorkerParameters parameters = new WorkerParameters(work.get(0).getId(), Data.EMPTY, work.get(0).getTags(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        // doWork() is called directly, so the notification is posted at once, without waiting for
        // WorkManager's delay.
        new MatchNotificationWorker(context(), parameters).doWork();

        NotificationManager notifications = context().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Match Reminder", shadowOf(notification).getContentTitle().toString());
        String text = shadowOf(notification).getContentText().toString();
        // The fixture match starts about two hours out, and a minute or two may pass between
        // listing and the worker's run, so 118 to 120 minutes are all accepted.
        assertTrue(text, text.matches("IND vs AUS starts in (118|119|120) minutes\\..*"));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Tapping the reminder goes through the splash, like a cold start.
        assertEquals(SplashAct.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void theLineupsChipShowsBothTeamsAnnouncedPlayers() {
        signIn();
        HomeAct home = home();
        RecyclerView list = sport(home, 0).requireView().findViewById(R.id.rv_match_list);
        inRow(list, "IND|", R.id.tv_lineups_out).performClick();
        waitFor("the lineups", () -> shown(home, LineupAnnouncementDialog.class) != null
                && ((RecyclerView) shown(home, LineupAnnouncementDialog.class).requireView().findViewById(R.id.rv_players)).getVisibility() == View.VISIBLE);
        // All rows of the player list are joined into one string so that each surname can be
        // looked up once.
        String rows = String.join("", rows(shown(home, LineupAnnouncementDialog.class).requireView().findViewById(R.id.rv_players)));
        // Every announced player of both teams is listed (by surname), the unannounced are not.
        for (com.google.gson.JsonElement player : server.data.getAsJsonArray("matches").get(0).getAsJsonObject().getAsJsonArray("aPlayers")) {
            // For each player, the check compares the player's bShow flag with whether the dialog
            // lists them.
            String name = player.getAsJsonObject().get("sName").getAsString();
            // The surname is the text after the last space, or the whole name when it has none,
            // because lastIndexOf gives -1 and +1 makes 0.
            String surname = name.substring(name.lastIndexOf(' ') + 1);
            // The search is for " surname|", with a leading space and a trailing separator, so a
            // surname that lies inside a longer word does not count. For a name "X Y" it looks for
            // " Y|".
            assertEquals(name, player.getAsJsonObject().get("bShow").getAsBoolean(), rows.contains(" " + surname + "|"));
        }
        // A rotation re-creates the screens under the dialog, and the matches show again.
        sport(recreate(home), 0);
    }

    @Test
    public void myMatchesListsTheUsersMatchesPerSportAndStatus() {
        signIn();
        HomeAct home = home();
        ((TabLayout) home.findViewById(R.id.tab_layout_home)).getTabAt(1).select();
        // MyMatchesFragment is the first sport's page in the My Matches tab; its status pager
        // holds Upcoming, Live and Completed at indexes 0 to 2.
        MyMatchesFragment cricket = waitShown(home, MyMatchesFragment.class);
        RecyclerView upcoming = listOf(cricket, 0);
        waitFor("the upcoming matches", () -> rows(upcoming).size() == 1);
        // The upcoming row sums up the user's entries for that match: 2 teams in 1 contest.
        assertTrue(rows(upcoming).get(0).contains("2 Teams|1 Contests|"));

        ((TabLayout) cricket.requireView().findViewById(R.id.tab_cricket_my_matches_status)).getTabAt(2).select();
        RecyclerView completed = listOf(cricket, 2);
        waitFor("the completed matches", () -> rows(completed).size() == 1);
        assertTrue(rows(completed).get(0), rows(completed).get(0).contains("SA|"));

        ((TabLayout) cricket.requireView().findViewById(R.id.tab_cricket_my_matches_status)).getTabAt(1).select();
        // The live page is read from the adapter once its tab is selected, because its view exists
        // only then.
        View live = ((app.base.TabFragmentAdapter) ((ViewPager) cricket.requireView().findViewById(R.id.vp_cricket_my_matches_status)).getAdapter()).getItem(1).requireView();
        waitFor("no live match", () -> live.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        assertEquals("View Upcoming Matches", ((TextView) live.findViewById(R.id.btn_no_data_view)).getText().toString());
        // The empty live page's button sends the user back to the Home tab, page 0 of the main
        // pager.
        live.findViewById(R.id.btn_no_data_view).performClick();
        waitFor("the home tab", () -> ((ViewPager) home.findViewById(R.id.vp_main)).getCurrentItem() == 0);
    }

    @Test
    public void liveStreamsListAndOpenTheVideoOfTheirUrl() {
        signIn();
        HomeAct home = home();
        home.findViewById(R.id.iv_live_matches).performClick();
        LiveMatchesAct streams = opened(home, LiveMatchesAct.class);
        // The streams screen uses the MatchListFragment from app.dashboard.listeners, not the one
        // the home sports use.
        RecyclerView live = shown(streams, app.dashboard.listeners.MatchListFragment.class).requireView().findViewById(R.id.rv_match_list);
        waitFor("the live streams", () -> rows(live).size() == 1);
        inRow(live, "MUN|", R.id.root).performClick();
        Intent video = started(streams, LiveMatchAct.class);
        // The stream's title and video id travel to LiveMatchAct as string extras.
        assertEquals("MUN vs LIV", video.getStringExtra("27"));
        assertEquals("abcDEF12345", video.getStringExtra("61"));
    }

    @Test
    public void notificationsComeFiftyToAPageAndRefresh() {
        signIn();
        JsonArray mine = server.data.getAsJsonObject("notifications").getAsJsonArray("user1");
        // Copies of the first notice are added until there are 60. The loop starts at the existing
        // count, so titles run up to "Notice 59" however many notices the user had.
        for (int i = mine.size(); i < 60; i++) {
            JsonObject notification = mine.get(0).getAsJsonObject().deepCopy();
            notification.addProperty("sTitle", "Notice " + i);
            mine.add(notification);
        }
        HomeAct home = home();
        home.findViewById(R.id.iv_notification).performClick();
        NotificationAct screen = opened(home, NotificationAct.class);
        RecyclerView list = screen.findViewById(R.id.rv_notification);
        // The first request brings 50 notices.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 50);
        // Scrolled to its end: the last rows come into view.
        list.scrollToPosition(49);
        // Scrolling to the 50th row and laying out binds the last rows, which is what asks for the
        // next page; the remaining 10 make 60.
        rows(list);
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 60);
        assertEquals("Notice 59", ((app.base.ItemAdapter<com.tornera.fantasy.api.model.home.Notification>) list.getAdapter()).getItem(59).getTitle());
        // A refresh drops the loaded pages and starts again from the first 50.
        screen.onRefresh();
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 50);
    }

    @Test
    public void theWalletSheetShowsTheBalancesAndAddCashChecksKyc() {
        JsonObject user = server.users.find("_id", "user1");
        // Balances are set on the user before sign-in so the wallet sheet gets them from the
        // server; they are sent as strings.
        user.addProperty("nCurrentTotalBalance", "500");
        user.addProperty("nCurrentDepositBalance", "350");
        user.addProperty("nCurrentWinningBalance", "150");
        user.addProperty("nCurrentBonus", "40");
        signIn();
        HomeAct home = home();
        home.findViewById(R.id.iv_wallet).performClick();
        View sheet = waitShown(home, WalletBalanceDialog.class).requireView();
        // Total and bonus show with the rupee sign and no decimals.
        assertEquals("₹500", ((TextView) sheet.findViewById(R.id.tv_total_balance)).getText().toString());
        assertEquals("₹40", ((TextView) sheet.findViewById(R.id.tv_cash_bonus)).getText().toString());

        sheet.findViewById(R.id.deposited_balance_info).performClick();
        // The info icon shows its tooltip in a popup window, whose content view is the text
        // checked here.
        TextView tip = (TextView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(home.getString(R.string.deposit_tooltip_dashboard), tip.getText().toString());

        // The KYC state changes only after the sheet has loaded, with Aadhaar pending, and the
        // alert still shows, so add-cash reads it when tapped.
        user.add("oKyc", com.google.gson.JsonParser.parseString("{\"oAadhaar\": {\"eStatus\": \"P\"}}"));
        sheet.findViewById(R.id.btn_add_cash).performClick();
        waitFor("the KYC alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("KYC Alert!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Intent deposit = started(home, DepositAct.class);
        // The deposit screen is told it was opened from Home.
        assertEquals("Home", deposit.getStringExtra("source"));
        // A rotation re-creates the sheet.
        assertEquals("₹500", text(waitShown(recreate(home), WalletBalanceDialog.class).requireView(), R.id.tv_total_balance));
    }

    @Test
    public void insideTheAllowedAreaTheAppGoesOn() {
        signIn();
        HomeAct home = home();
        // The Mumbai fix lies inside the allowed area, so once the location is read no blocking
        // alert shows.
        locate(home, com.tornera.fantasy.PlaceGeocoder.MUMBAI);
        waitFor("the location check", () -> home.getLastLocation() != null);
        assertEquals(19.076, home.getLastLocation().getLatitude(), 0.001);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theTokenIsSentAndAPushPostsANotificationThatOpensTheSplash() {
        JsonObject user = signIn();
        HomeAct home = home();
        // A finished token task is fed to the listener by hand; the listener sends the token to
        // the server, where it lands on the user as sPushToken.
        new TokenFetchListener(home).onComplete(Tasks.forResult("fcm-token-1"));
        waitFor("the token on the server", () -> user.has("sPushToken"));
        assertEquals("fcm-token-1", user.get("sPushToken").getAsString());

        FcmService service = Robolectric.setupService(FcmService.class);
        // A data message with a title, a body and a match id is delivered to the service as FCM
        // would.
        service.onMessageReceived(new RemoteMessage.Builder("fantasy@fcm.googleapis.com")
                .addData("title", "Lineups out").addData("body", "IND vs AUS lineups are in").addData("matchId", "match1").build());
        NotificationManager notifications = context().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Lineups out", shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashAct.class.getName(), tap.getComponent().getClassName());
        // The notification's tap intent opens the splash and carries the match id on.
        assertEquals("match1", tap.getStringExtra("matchId"));
    }

    @Test
    public void anInviteLinkOpensThePrivateContestToJoin() {
        signIn();
        // The invite link is aimed at the splash itself, as an App Link opening would be.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://fantasy.example/invite?sportsType=CRICKET&matchId=match1&code=JOIN42"))
                .setClass(context(), SplashAct.class);
        SplashAct splash = launch(SplashAct.class, link);
        HomeAct home = opened(splash, HomeAct.class);
        // The splash hands the link on to HomeAct, which starts the private-league screen with the
        // link's sport, match and code.
        Intent join = started(home, PrivateLeagueAct.class);
        assertEquals("CRICKET", join.getStringExtra("15"));
        assertEquals("match1", join.getStringExtra("54"));
        assertEquals("JOIN42", join.getStringExtra("55"));
        // The boolean extra is checked for true, since the default passed here is false.
        assertTrue(join.getBooleanExtra("92", false));
    }

    /** The match list of the status page at index in a sport's My Matches page. */
    static RecyclerView listOf(MyMatchesFragment sport, int index) {
        ViewPager pager = sport.requireView().findViewById(R.id.vp_cricket_my_matches_status);
        // ViewPager builds pages only near the current one, so the test waits until the status
        // page at index has a view before using its list.
        waitFor("the status page", () -> ((app.base.TabFragmentAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return ((app.base.TabFragmentAdapter) pager.getAdapter()).getItem(index).requireView().findViewById(R.id.rv_match_list);
    }

}
