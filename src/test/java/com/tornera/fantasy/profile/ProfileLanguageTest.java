/*
 * Drives the language switch from end to end. The test opens the Profile tab of the home screen,
 * finds the change-language row by its title, and follows the request-for-result into
 * ChangeLanguageAct, where it picks Bengali and confirms. It then hands that screen's result back
 * to home and checks that home finishes and starts a fresh HomeAct whose tabs and resource
 * configuration are Bengali. The tab helpers wait for the tab to exist before matching by title,
 * since the tab layout fills in after launch.
 */
package com.tornera.fantasy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.wallet.ui.ProfileFragment;
import com.google.android.material.tabs.TabLayout;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.profile.fragment.ChangeLanguageAct;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileLanguageTest extends ProfileTestBase {

    @After
    public void backToEnglish() {
        // Locale.setDefault is JVM-wide and outlives the test, so the default is put back to US
        // after each one.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void bengaliChosenInChangeLanguageBringsTheAppBackInBengali() {
        HomeAct home = launch(HomeAct.class, new Intent(context(), HomeAct.class));
        selectTab(home, string(R.string.tab_profile));
        ProfileFragment profile = waitResumed(home, ProfileFragment.class);
        RecyclerView options = profile.requireView().findViewById(R.id.rv_profile_option);
        waitFor("the profile options", () -> options.getAdapter() != null);
        // The loop has no upper bound and ends only on the row whose title is the change-language
        // string, so that row must be among those ProfileMoreTest.row can lay out.
        for (int i = 0; ; i++) {
            if (((TextView) ProfileMoreTest.row(options, i).findViewById(R.id.tv_option_title)).getText().toString()
                    .equals(string(R.string.profile_option_change_language))) {
                ProfileMoreTest.row(options, i).performClick();
                break;
            }
        }

        ShadowActivity.IntentForResult started = startedForResult(home, ChangeLanguageAct.class);
        ChangeLanguageAct language = launch(ChangeLanguageAct.class, started.intent);
        // English starts disabled, as the language in use before the switch.
        assertFalse(language.findViewById(R.id.btn_english).isEnabled());
        language.findViewById(R.id.btn_bengali).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted to the main looper; only after this is the
        // language screen finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(language.isFinishing());

        // Home asked for this screen with a request code, so the result is returned through the
        // record from startedForResult; home answers by finishing and starting a new HomeAct.
        returnResult(home, started, language);
        assertTrue(home.isFinishing());
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeAct.class.getName(), again.getComponent().getClassName());
        HomeAct bengali = launch(HomeAct.class, again);
        // The new HomeAct counts as Bengali once a tab carries the Bengali profile title, and the
        // first locale of its configuration must be bn.
        waitFor("the Bengali tabs", () -> hasTab(bengali, "প্রোফাইল"));
        assertEquals("bn", bengali.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private static void selectTab(HomeAct home, String title) {
        // Waits until the tab exists, then selects every tab whose text equals the title.
        waitFor("the " + title + " tab", () -> hasTab(home, title));
        TabLayout tabs = home.findViewById(R.id.tab_layout_home);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
    }

    private static boolean hasTab(HomeAct home, String title) {
        TabLayout tabs = home.findViewById(R.id.tab_layout_home);
        // tabs is null until the home layout holds the tab layout, so this answers false instead
        // of throwing while waitFor polls it.
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) return true;
        }
        return false;
    }
}
