package com.tornera.fantasy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StubServer;

/**
 * Starts the stand-in server for each test and points the app at it, as README's setting says. The
 * app may use the device's location, which PlaceGeocoder names (HomeAct's location gate).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("fantasy.server", server.url());
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // What the manifest's start-up provider does on a phone (Robolectric starts no providers).
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().build());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("fantasy.server");
        ContextFunctionsKt.stopKoin();
        controllers.clear();
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds (network answers come on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        if (!runLooper(condition, 30_000)) fail("timed out waiting for " + what);
    }

    /** Runs the main looper for about millis, as time passes on a phone. */
    protected static void pause(long millis) {
        runLooper(() -> false, millis);
    }

    private static boolean runLooper(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Starts an activity the way the system would: created, started, resumed and visible. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        controllers.put(activity, controller);
        return activity;
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** The activity re-created as a rotation does, its fragments restored from the saved state. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T activity) {
        ActivityController<?> controller = controllers.remove(activity);
        T recreated = (T) controller.recreate().get();
        controllers.put(recreated, controller);
        return recreated;
    }

    /** The next activity the given one starts (waiting for it), brought up as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        runLooper(() -> shadowOf(from).peekNextStartedActivity() != null, 30_000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return launch(type, intent);
    }

    protected static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The app's own preferences, where a past login leaves its token. */
    protected static SharedPreferences prefs() {
        return context().getSharedPreferences(context().getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
    }

    /** The fragment of this type with a view, anywhere under the activity, or null. */
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type, false);
    }

    /** The resumed fragment of this type with a view, anywhere under the activity, or null: not one that another covers. */
    protected static <T extends Fragment> T resumed(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type, true);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type, boolean resumedOnly) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && (!resumedOnly || fragment.isResumed()) && fragment.getView() != null) return type.cast(fragment);
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager().getFragments(), type, resumedOnly);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** The fragment once it shows, waited for. */
    protected static <T extends Fragment> T waitShown(FragmentActivity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> shown(activity, type) != null);
        return shown(activity, type);
    }

    /** The fragment once it shows resumed, waited for. */
    protected static <T extends Fragment> T waitResumed(FragmentActivity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> resumed(activity, type) != null);
        return resumed(activity, type);
    }

    /** The next intent the app started for an activity of this type (passing over others), waited for. */
    protected static Intent started(Activity from, Class<?> type) {
        return started(from, type.getSimpleName(), intent -> intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName()));
    }

    /** The next intent the app started that what accepts (passing over others), waited for. */
    protected static Intent started(Activity from, String description, Predicate<Intent> what) {
        Intent[] found = new Intent[1];
        waitFor(description + " to start", () -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (what.test(intent)) return (found[0] = intent) != null;
            }
            return false;
        });
        assertNotNull(found[0]);
        return found[0];
    }

    /** The activity of this type that the app started next (passing over others), brought up as the system would. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        return launch(type, started(from, type));
    }

    /** Hands what a finished screen set as its result to the screen that started it. */
    protected static void returnResult(Activity to, ShadowActivity.IntentForResult started, Activity finished) {
        shadowOf(to).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The list laid out on a tall screen, so every row is bound. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    /** The texts of the list's rows, laid out, one string per row. */
    protected static List<String> rows(RecyclerView list) {
        laidOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /** The view id in the list's row that shows text. */
    protected static View inRow(RecyclerView list, String text, int id) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) return row.getId() == id ? row : row.findViewById(id);
        }
        throw new AssertionError("no row shows " + text + " in " + rows(list));
    }

    /** The texts shown under a view, joined by "|". */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The text of a text view, or of the edit text of an EditTextLayout. */
    protected static String text(View root, int id) {
        View field = root.findViewById(id);
        View inner = field.findViewById(R.id.custom_text_edit_text);
        return ((TextView) (inner != null ? inner : field)).getText().toString();
    }

    protected static String text(Fragment fragment, int id) {
        return text(fragment.requireView(), id);
    }

    /** Types into a text field, or into the edit text of an EditTextLayout. */
    protected static void type(View root, int id, String text) {
        View field = root.findViewById(id);
        View inner = field.findViewById(R.id.custom_text_edit_text);
        ((TextView) (inner != null ? inner : field)).setText(text);
    }

    protected static void type(Fragment fragment, int id, String text) {
        type(fragment.requireView(), id, text);
    }

    /** Taps a view, or the overlay that takes the taps of a clickable EditTextLayout. */
    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        View overlay = view.findViewById(R.id.clickableView);
        (overlay != null && overlay.getVisibility() == View.VISIBLE ? overlay : view).performClick();
    }

    protected static void click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
    }

    /** Whether a view under the activity's window shows exactly this text. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Whether a view under the activity's window shows this text in its own (a message bar, a field). */
    protected static boolean showsWithin(Activity activity, String text) {
        return showsWithin(activity.getWindow().getDecorView(), text);
    }

    private static boolean showsWithin(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsWithin(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
