package com.tornera.fantasy.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import app.login.ui.LoginFragment;
import app.login.ui.OtpVerifyFragment;
import com.tornera.fantasy.AppTestBase;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.SplashAct;
import com.truecaller.android.sdk.TruecallerSDK;
import java.util.List;
import org.junit.After;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in tests start the app logged out, from its launcher, and go through the screens by their views. */
abstract class SignInTestBase extends AppTestBase {

    static final String KNOWN = "9876543210";
    static final String UNKNOWN = "9123456789";

    @After
    public void noTruecallerProfile() {
        TruecallerSDK.setProfile(null);
    }

    /** The launcher activity, run until the login screen shows. */
    static SplashAct startLoggedOut() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashAct splash = launch(SplashAct.class, intent);
        waitFor("the login screen", () -> shown(splash, LoginFragment.class) != null);
        dismissNumberHint(splash);
        return splash;
    }

    /** The user closes the phone-number hint picker that the login screen opens. */
    static void dismissNumberHint(Activity activity) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.api.credentials.PICKER", picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
    }

    /** The fragment of this type that shows in the activity (at any depth), or null. */
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return shown(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T shown(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView() != null) return type.cast(fragment);
            T child = fragment.isAdded() ? shown(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** Types into a text field, or into the edit text of an EditTextLayout. */
    static void type(Fragment fragment, int id, String text) {
        View field = fragment.requireView().findViewById(id);
        View inner = field.findViewById(R.id.custom_text_edit_text);
        ((TextView) (inner != null ? inner : field)).setText(text);
    }

    static void click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /** Login: the number typed, the age box ticked, Login tapped; the OTP screen that opens. */
    static OtpVerifyFragment requestOtp(FragmentActivity splash, String number) {
        LoginFragment login = shown(splash, LoginFragment.class);
        type(login, R.id.edt_mobile_number, number);
        click(login, R.id.cb_age);
        click(login, R.id.btn_login);
        waitFor("the OTP screen", () -> shown(splash, OtpVerifyFragment.class) != null);
        return shown(splash, OtpVerifyFragment.class);
    }

    /** The next started activity of this type, passing over others (the walkthrough over login). */
    static Intent started(Activity from, Class<?> type) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    static void waitForStart(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> (found[0] = started(from, type)) != null);
        assertNotNull(found[0]);
    }

    static String pref(String key) {
        Context context = ApplicationProvider.getApplicationContext();
        return context.getSharedPreferences(context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE).getString(key, "");
    }

    static String string(int id) {
        return ApplicationProvider.<Context>getApplicationContext().getString(id);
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
