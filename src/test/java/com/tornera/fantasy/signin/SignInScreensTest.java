/*
 * Covers two screens reached from a logged-out start. Skipping login opens home, where the second
 * tab's My Matches page offers a login button that starts InnerLoginAct. After its OTP login that
 * activity finishes without starting HomeAct, and the My Matches view that was already shown
 * switches to its logged-in layout. The walkthrough test goes through WalkThroughAct page by page
 * with Next, checking each page against the string arrays, then checks that Skip also closes it.
 */
package com.tornera.fantasy.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.shadows.ShadowLooper;
import app.login.ui.LoginFragment;
import app.login.ui.OtpVerifyFragment;
import app.mymatches.ui.MyMatchesGamesFragment;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.SplashAct;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.InnerLoginAct;
import com.tornera.fantasy.main.prelogin.walkthrough.WalkThroughAct;
import org.junit.Test;

public class SignInScreensTest extends SignInTestBase {

    @Test
    public void myMatchesLoginOpensInnerLoginThatClosesLoggedIn() {
        SplashAct splash = startLoggedOut();
        click(resumed(splash, LoginFragment.class), R.id.tv_skip);
        HomeAct home = launch(HomeAct.class, started(splash, HomeAct.class));
        // Waits for more than one tab, since the test selects index 1.
        waitFor("the dashboard tabs", () -> ((TabLayout) home.findViewById(R.id.tab_layout_home)).getTabCount() > 1);
        ((TabLayout) home.findViewById(R.id.tab_layout_home)).getTabAt(1).select();
        // Runs the pending fragment transaction so My Matches is resumed.
        ShadowLooper.idleMainLooper();
        View myMatches = resumed(home, MyMatchesGamesFragment.class).requireView();
        // While logged out, the page shows its layout_do_login part, and that part's btn_login is
        // tapped.
        myMatches.findViewById(R.id.layout_do_login).findViewById(R.id.btn_login).performClick();

        InnerLoginAct inner = launch(InnerLoginAct.class, started(home, InnerLoginAct.class));
        waitResumed(inner, LoginFragment.class);
        // InnerLoginAct's login screen opens the number hint picker as well, so it is dismissed
        // here just as after the splash.
        dismissNumberHint(inner);
        OtpVerifyFragment otp = requestOtp(inner, KNOWN);
        type(otp, R.id.otp_view, server.users.otpSentTo(KNOWN));
        click(otp, R.id.btn_verification_frg_verify);

        waitFor("the login screen to close", inner::isFinishing);
        // Drains every plain start made by InnerLoginAct and fails if any is HomeAct: the inner
        // login returns to the existing home instead of opening a new one.
        for (Intent intent; (intent = shadowOf(inner).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(inner, HomeAct.class), intent.getComponent());
        }
        assertEquals("user1", server.users.byToken(pref("1")).get("_id").getAsString());
        // myMatches is the view found before the login, so this checks that the existing page
        // updates in place.
        waitFor("My Matches logged in", () -> myMatches.findViewById(R.id.layout_logged_in).getVisibility() == View.VISIBLE);
    }

    @Test
    public void walkthroughPagesWithNextAndSkip() {
        SplashAct splash = startLoggedOut();
        Intent intent = started(splash, WalkThroughAct.class);
        Resources resources = ApplicationProvider.getApplicationContext().getResources();
        String[] titles = resources.getStringArray(R.array.walk_through_titles);
        String[] descriptions = resources.getStringArray(R.array.walk_through_descriptions);

        WalkThroughAct walk = launch(WalkThroughAct.class, intent);
        ViewPager pager = walk.findViewById(R.id.vp_walk_through);
        // Each pass checks the current page index and its title and description against the arrays
        // at that index, then taps Next; the tap on the last page finishes the activity.
        for (int page = 0; page < titles.length; page++) {
            assertEquals(page, pager.getCurrentItem());
            View shownPage = walk.fragmentArrayList.get(page).requireView();
            assertEquals(titles[page], ((TextView) shownPage.findViewById(R.id.tv_walkthrough_title)).getText().toString());
            assertEquals(descriptions[page], ((TextView) shownPage.findViewById(R.id.tv_walkthrough_description)).getText().toString());
            walk.findViewById(R.id.tv_next).performClick();
        }
        // After the last page, Next reads done and Skip is invisible.
        assertEquals(string(R.string.done), ((TextView) walk.findViewById(R.id.tv_next)).getText().toString());
        assertEquals(View.INVISIBLE, walk.findViewById(R.id.tv_skip).getVisibility());
        assertTrue(walk.isFinishing());

        // The same intent starts a fresh walkthrough, so Skip is tested from the first page.
        WalkThroughAct skipped = launch(WalkThroughAct.class, intent);
        skipped.findViewById(R.id.tv_skip).performClick();
        assertTrue(skipped.isFinishing());
    }
}
