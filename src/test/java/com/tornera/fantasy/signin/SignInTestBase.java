/*
 * Gives the sign-in tests a logged-out start. It launches SplashAct from the package's launcher
 * intent, waits for LoginFragment and answers the phone-number hint picker the login screen opens,
 * so that picker is off the for-result queue before the test reads from it. requestOtp then types
 * the number, ticks the age box and taps Login to reach the OTP screen on whatever activity hosts
 * LoginFragment. Any Truecaller profile a test sets is cleared after it.
 */
package com.tornera.fantasy.signin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import app.login.ui.LoginFragment;
import app.login.ui.OtpVerifyFragment;
import com.tornera.fantasy.AppTestBase;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.SplashAct;
import com.truecaller.android.sdk.TruecallerSDK;
import org.junit.After;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in tests start the app logged out, from its launcher, and go through the screens by their views. */
abstract class SignInTestBase extends AppTestBase {

    /**
     * KNOWN is the seeded user1's number; UNKNOWN belongs to no user, so its OTP leads to sign-up.
     */
    static final String KNOWN = "9876543210";
    static final String UNKNOWN = "9123456789";

    @After
    public void noTruecallerProfile() {
        // setProfile is a static call, so the profile is reset to none after each test and cannot
        // carry into the next.
        TruecallerSDK.setProfile(null);
    }

    /** The launcher activity, run until the login screen shows. */
    static SplashAct startLoggedOut() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashAct splash = launch(SplashAct.class, intent);
        // The hint picker is only answered once LoginFragment is resumed.
        waitResumed(splash, LoginFragment.class);
        dismissNumberHint(splash);
        return splash;
    }

    /** The user closes the phone-number hint picker that the login screen opens. */
    static void dismissNumberHint(Activity activity) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker must be the next for-result start; it is answered with RESULT_CANCELED and no
        // data, as when a user closes it.
        assertEquals("com.google.android.gms.auth.api.credentials.PICKER", picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
    }

    /** Login: the number typed, the age box ticked, Login tapped; the OTP screen that opens. */
    static OtpVerifyFragment requestOtp(FragmentActivity splash, String number) {
        LoginFragment login = resumed(splash, LoginFragment.class);
        type(login, R.id.edt_mobile_number, number);
        click(login, R.id.cb_age);
        click(login, R.id.btn_login);
        return waitResumed(splash, OtpVerifyFragment.class);
    }

    static String pref(String key) {
        // A missing key reads as "", so tests compare with "" to mean that nothing is stored.
        return prefs().getString(key, "");
    }

    static String string(int id) {
        return ApplicationProvider.<Context>getApplicationContext().getString(id);
    }
}
