/*
 * Checks every entry of ProfileMoreAct, which is started with the seeded user's parsed profile.
 * The fixed rows start their screens, some for a result with the asserted request codes, and the
 * list rows open the point system and four web pages with title and address extras. Logout, once
 * confirmed, clears the session token but keeps the onboarding flag, and a launch from the
 * package's launcher then reaches the login screen. The static row helper, also used by
 * ProfileLanguageTest, lays out a RecyclerView by hand so its view holders exist.
 */
package com.tornera.fantasy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.login.ui.LoginFragment;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.SplashAct;
import com.tornera.fantasy.main.dashboard.more.ComplaintsFeedbackAct;
import com.tornera.fantasy.main.dashboard.more.MoreWebViewAct;
import com.tornera.fantasy.main.dashboard.more.OfferAct;
import com.tornera.fantasy.main.dashboard.more.PointSystemAct;
import com.tornera.fantasy.main.dashboard.profile.ProfileMoreAct;
import com.tornera.fantasy.main.dashboard.profile.activity.LeaderBoardShipAct;
import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct;
import com.tornera.fantasy.api.model.profile.response.ResProfile;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileMoreTest extends ProfileTestBase {

    @Test
    public void eachRowOpensItsScreenAndLogoutEndsTheSession() {
        ProfileMoreAct more = openMore();
        click(more.getWindow().getDecorView(), R.id.ll_edit_profile);
        // Edit profile is started for a result with request code 100 and passes the profile under
        // extra "4"; its user name must be the seeded user's sName.
        ShadowActivity.IntentForResult edit = startedForResult(more, ProfileInfoAct.class);
        assertEquals(100, edit.requestCode);
        assertEquals(user.get("sName").getAsString(), ((ResProfile) edit.intent.getSerializableExtra("4")).getUser().getName());
        click(more.getWindow().getDecorView(), R.id.ll_leaderboard);
        // Leaderboard is a plain start, so it is read from getNextStartedActivity, not from the
        // for-result queue.
        assertEquals(LeaderBoardShipAct.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        click(more.getWindow().getDecorView(), R.id.ll_offers);
        assertEquals(117, startedForResult(more, OfferAct.class).requestCode);
        click(more.getWindow().getDecorView(), R.id.ll_complaints);
        assertEquals(117, startedForResult(more, ComplaintsFeedbackAct.class).requestCode);

        RecyclerView rows = more.findViewById(R.id.rv_profile_more);
        // Row 0 of the list is the point system; rows 1 to 4 are the web pages in the order of
        // pages, hence row i + 1 for pages[i].
        row(rows, 0).performClick();
        assertEquals(117, startedForResult(more, PointSystemAct.class).requestCode);
        String[][] pages = {
                {string(R.string.terms_condition), "https://gameportal.example/termsandconditions"},
                {string(R.string.privacy_policy), "https://gameportal.example/privacypolicy"},
                {string(R.string.responsible_play), "https://gameportal.example/responsible-play"},
                {string(R.string.more_option_about_us), "https://gameportal.example/aboutus"}};
        for (int i = 0; i < pages.length; i++) {
            row(rows, i + 1).performClick();
            Intent page = shadowOf(more).getNextStartedActivity();
            assertEquals(MoreWebViewAct.class.getName(), page.getComponent().getClassName());
            // Extra "27" carries the page title and "61" the address the web view loads.
            assertEquals(pages[i][0], page.getStringExtra("27"));
            assertEquals(pages[i][1], page.getStringExtra("61"));
        }

        // Onboarding, once done, stays done after the logout.
        prefs().edit().putBoolean("13", true).commit();
        click(more.getWindow().getDecorView(), R.id.ll_logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.confirm_logout), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the confirmed logout the token under "1" is gone and reads as the default "",
        // while "13" is still true.
        assertEquals("", prefs().getString("1", ""));
        assertTrue(prefs().getBoolean("13", false));
        assertTrue(more.isFinishing());

        // The app starts again logged out: the login screen.
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        waitResumed(launch(SplashAct.class, launcher), LoginFragment.class);
    }

    /** The profile tab opens the menu with the user's profile (extra "4"). */
    ProfileMoreAct openMore() {
        // profile() parses the stub server's Profile answer, so the extra is the same object type
        // the app would receive.
        return launch(ProfileMoreAct.class, new Intent(context(), ProfileMoreAct.class).putExtra("4", profile()));
    }

    /** The row at position, laid out. */
    static View row(RecyclerView rows, int position) {
        // Measures 1080 px wide and at most 4000 px high, then lays out, so view holders exist for
        // the rows that fit; a position outside them has no holder, and
        // findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // Clicks go to the row's ll_main child, not to the item view itself.
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_main);
    }
}
