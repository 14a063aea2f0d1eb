/*
 * Sets up the profile tests. Before each test it signs in the stub server's user with number KNOWN
 * and stores the returned token under preference "1", so screens start logged in, and it adds the
 * jpg type to Robolectric's MIME table. profile() builds the same parsed profile the app gets from
 * the server. startedForResult takes the next screen started for a result off the queue and checks
 * its class.
 */
package com.tornera.fantasy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.MimeTypeMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornera.fantasy.AppTestBase;
import com.tornera.fantasy.api.model.profile.response.ResProfile;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StubServer;

/** Profile tests run signed in as the seeded user, as the app is after its sign-in, and go through the screens by their views. */
abstract class ProfileTestBase extends AppTestBase {

    static final String KNOWN = "9876543210";
    JsonObject user;

    @Before
    public void signIn() {
        // KNOWN must be the number of a user the stub server seeds.
        user = server.users.find("sMobNum", KNOWN);
        prefs().edit().putString("1", server.users.signIn(user)).commit();
        // A phone's MIME table knows JPEG; Robolectric's starts empty.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
    }

    /** The user's profile as the profile tab hands it on (extra "4"): the server's answer, parsed. */
    ResProfile profile() {
        // Any "{server}" placeholder in the stub answer is replaced by the running server's
        // address before Gson parses it into ResProfile.
        String body = StubServer.ok("Profile", user).toString().replace("{server}", server.url());
        return new Gson().fromJson(body, ResProfile.class);
    }

    static String string(int id) {
        return context().getString(id);
    }

    /** The screen the activity asked to start for a result, checked to be of this type. */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type) {
        // getNextStartedActivityForResult removes the entry from the shadow's queue, so successive
        // calls check screens in the order they were started; a missing one fails with the type's
        // simple name.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " to start", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return started;
    }
}
