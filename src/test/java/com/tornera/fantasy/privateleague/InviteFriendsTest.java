/*
 * Opens the invite screen for a contest user1 created for 4 teams with a prize of 100, and checks
 * the copy, WhatsApp and share-anywhere buttons. The created contest's JSON is turned into a
 * LeaguesModel with Gson, so PrivateLeagueAct can be launched straight onto InviteFriendsFrag.
 * Started intents are read in order from the activity's shadow, each call taking the next one, so
 * the WhatsApp check must come before the share-options one.
 */
package com.tornera.fantasy.privateleague;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import app.matchdetail.ui.InviteFriendsFrag;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.match_details.LeaguesModel;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct;
import org.junit.Test;

/** Job 3: a private contest's code copied, and its invite offered to WhatsApp or any app. */
public class InviteFriendsTest extends PrivateLeagueTestBase {

    @Test
    public void copiesTheCodeAndSharesTheInvite() throws Exception {
        JsonObject created = createContest(signIn("user1"), 4, 100);
        String code = created.get("sShareCode").getAsString();
        // Gson maps the server's field names onto LeaguesModel for the launch bundle.
        LeaguesModel contest = new Gson().fromJson(created, LeaguesModel.class);
        PrivateLeagueAct act = launch(PrivateLeagueAct.class, new Intent(ApplicationProvider.getApplicationContext(), PrivateLeagueAct.class)
                .putExtras(PrivateLeagueAct.Companion.buildBundle(match("match1"), "CRICKET", contest, null, null, false)));
        InviteFriendsFrag invite = waitShown(act, InviteFriendsFrag.class);
        assertEquals(code, text(invite, R.id.tv_contest_code));

        click(invite, R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the copied clip is the bare code.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(invite, R.id.btn_share_whatsapp);
        // The started intent wraps the WhatsApp-targeted one in EXTRA_INTENT.
        Intent whatsApp = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        String text = whatsApp.getStringExtra(Intent.EXTRA_TEXT);
        // The message names the match, IND vs AUS, and carries both the code and the share link.
        assertTrue(text, text.contains("IND vs AUS") && text.contains(code) && text.contains(created.get("sShareLink").getAsString()));

        click(invite, R.id.btn_share_options);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent any = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // With no package set, any app can take the invite; its text must equal the WhatsApp one.
        assertNull(any.getPackage());
        assertEquals(text, any.getStringExtra(Intent.EXTRA_TEXT));
    }
}
