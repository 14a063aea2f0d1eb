package com.tornera.fantasy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornera.fantasy.AppTestBase;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.profile.response.ResProfile;
import java.util.List;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StubServer;

/** Profile tests run signed in as the seeded user, as the app is after its sign-in, and go through the screens by their views. */
abstract class ProfileTestBase extends AppTestBase {

    static final String KNOWN = "9876543210";
    JsonObject user;

    @Before
    public void signIn() {
        user = server.users.find("sMobNum", KNOWN);
        prefs().edit().putString("1", server.users.signIn(user)).commit();
        // A phone's MIME table knows JPEG; Robolectric's starts empty.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
    }

    static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    static android.content.SharedPreferences prefs() {
        return context().getSharedPreferences(context().getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
    }

    /** The user's profile as the profile tab hands it on (extra "4"): the server's answer, parsed. */
    ResProfile profile() {
        String body = StubServer.ok("Profile", user).toString().replace("{server}", server.url());
        return new Gson().fromJson(body, ResProfile.class);
    }

    /** The fragment of this type that shows in the activity, in it or in another fragment, or null. */
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView() != null) return type.cast(fragment);
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    static <T extends Fragment> T waitShown(FragmentActivity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> shown(activity, type) != null);
        return shown(activity, type);
    }

    /** Types into a text field, or into the edit text of an EditTextLayout. */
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
        View field = root.findViewById(id);
        View inner = field.findViewById(R.id.custom_text_edit_text);
        return ((TextView) (inner != null ? inner : field)).getText().toString();
    }

    static String string(int id) {
        return context().getString(id);
    }

    /** The screen the activity asked to start for a result, checked to be of this type. */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " to start", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Hands what a finished screen set as its result to the screen that started it. */
    static void returnResult(Activity to, ShadowActivity.IntentForResult started, Activity finished) {
        shadowOf(to).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Whether a view under the activity's window shows this text (a message bar, a field). */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
