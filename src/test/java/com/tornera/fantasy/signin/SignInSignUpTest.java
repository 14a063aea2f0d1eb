/*
 * These tests run sign-in and sign-up from a logged-out splash screen: OTP for an unknown number
 * leading to the sign-up form, and Truecaller login for a known and an unknown number. They also
 * check the order of sign-up's checks. Outcomes are read from the server's users, found through
 * the preference under key "1" used as a token, and from other stored preferences.
 * `verifyUnknownNumber` gets the form open through the OTP screen, and `fill` types the three
 * fields and ticks both boxes, so it assumes both boxes start unticked.
 */
package com.tornera.fantasy.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;
import app.login.ui.LoginFragment;
import app.login.ui.OtpVerifyFragment;
import app.network3.PrefsManager;
import app.signup.view.SignUp;
import com.google.gson.JsonObject;
import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.EditTextLayout;
import com.tornera.fantasy.main.SplashAct;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TruecallerSDK;
import org.junit.Test;

public class SignInSignUpTest extends SignInTestBase {

    /**
     * The registration request as it appears in the server log; when it is missing, a local check
     * stopped sign-up before any request.
     */
    private static final String REGISTER = "POST /api/user/auth/register/v5";

    @Test
    public void anUnknownNumberSignsUpAndOpensHome() {
        SplashAct splash = startLoggedOut();
        SignUp signUp = verifyUnknownNumber(splash);
        // `fill` ticks both boxes as well, so the sign-up button is on before the click.
        fill(signUp, "Ravi Kumar", "ravi@example.com", "ASHA2024");
        click(signUp, R.id.btn_sign_up_);

        started(splash, HomeAct.class);
        // The preference under key "1" is looked up on the server as a token, which finds the
        // newly registered user.
        JsonObject user = server.users.byToken(pref("1"));
        assertEquals(UNKNOWN, user.get("sMobNum").getAsString());
        assertEquals("ravi@example.com", user.get("sEmail").getAsString());
        // The name typed on the form ends up in the preference under key "4".
        assertEquals("Ravi Kumar", pref("4"));
        // The user id PrefsManager keeps must equal the server's id for the new user.
        assertEquals(user.get("_id").getAsString(), new PrefsManager(ApplicationProvider.getApplicationContext()).getUserId());
    }

    @Test
    public void truecallerLogsInAKnownNumber() {
        // The SDK gets its profile before the splash starts; the number carries +91 in front of
        // the known number, and the login must still land on user1.
        TruecallerSDK.setProfile(new TrueProfile("Asha", "+91" + KNOWN, "payload", "signature", "SHA512withRSA"));
        SplashAct splash = startLoggedOut();
        click(resumed(splash, LoginFragment.class), R.id.btn_true_caller_login);

        started(splash, HomeAct.class);
        assertEquals("user1", server.users.byToken(pref("1")).get("_id").getAsString());
    }

    @Test
    public void truecallerSignsUpAnUnknownNumberWithItsProfile() {
        TruecallerSDK.setProfile(new TrueProfile("Ravi", "+91" + UNKNOWN, "payload", "signature", "SHA512withRSA"));
        SplashAct splash = startLoggedOut();
        click(resumed(splash, LoginFragment.class), R.id.btn_true_caller_login);
        SignUp signUp = waitResumed(splash, SignUp.class);
        // The name field's value is read through EditTextLayout's `getPhoneNumber` getter, which
        // here returns the prefilled name.
        assertEquals("Ravi", ((EditTextLayout) signUp.requireView().findViewById(R.id.edt_sign_up_name)).getPhoneNumber());
        // The number comes from the Truecaller profile without its +91 prefix.
        assertEquals(UNKNOWN, signUp.getMobileNumber());

        // No OTP was sent: the server takes the Truecaller payload and signature instead.
        fill(signUp, "Ravi", "", "");
        click(signUp, R.id.btn_sign_up_);
        started(splash, HomeAct.class);
        assertEquals(UNKNOWN, server.users.byToken(pref("1")).get("sMobNum").getAsString());
    }

    /** Sign-up's checks, in the code's order: name length, e-mail, age box, referral digits, then the server's referral check. */
    @Test
    public void signUpChecksNameEmailBoxesAndReferral() {
        SplashAct splash = startLoggedOut();
        SignUp signUp = verifyUnknownNumber(splash);
        // Either box alone leaves sign-up off, whichever is ticked.
        type(signUp, R.id.edt_sign_up_name, "Ravi Kumar");
        // Each box is ticked alone and then unticked again, since a click toggles it, so both are
        // unticked before `fill` below.
        click(signUp, R.id.ck_bx_above_18_yrs);
        assertFalse(signUp.requireView().findViewById(R.id.btn_sign_up_).isEnabled());
        click(signUp, R.id.ck_bx_above_18_yrs);
        click(signUp, R.id.ck_bx_terms_condition);
        assertFalse(signUp.requireView().findViewById(R.id.btn_sign_up_).isEnabled());
        click(signUp, R.id.ck_bx_terms_condition);
        // With both boxes ticked, the three-letter name still keeps the button off, so the name
        // length gates the button.
        fill(signUp, "Rav", "", "");
        assertFalse(signUp.requireView().findViewById(R.id.btn_sign_up_).isEnabled());

        // With the longer name and both boxes still ticked, the button turns on.
        type(signUp, R.id.edt_sign_up_name, "Ravi Kumar");
        assertTrue(signUp.requireView().findViewById(R.id.btn_sign_up_).isEnabled());
        // An e-mail cut off after "@" passes the button's gate but fails on the click.
        type(signUp, R.id.edt_sign_up_email, "ravi@");
        click(signUp, R.id.btn_sign_up_);
        assertTrue(showsWithin(splash, string(R.string.invalid_email_message)));

        type(signUp, R.id.edt_sign_up_email, "ravi@example.com");
        // Unticking the age box after the button is on leaves the click able to reach the age
        // check, which shows its message.
        click(signUp, R.id.ck_bx_above_18_yrs);
        click(signUp, R.id.btn_sign_up_);
        assertTrue(showsWithin(splash, string(R.string.ck_bx_error_18_yrs)));

        click(signUp, R.id.ck_bx_above_18_yrs);
        // The three-character code fails the local referral check, and the register call never
        // appears in the log.
        type(signUp, R.id.edt_sign_up_referral_code, "AB1");
        click(signUp, R.id.btn_sign_up_);
        assertTrue(showsWithin(splash, string(R.string.invalid_digit_referral)));
        assertFalse(server.log.contains(REGISTER));

        // A seven-character code passes the local check, so it reaches the server, which rejects
        // it with the message awaited below.
        type(signUp, R.id.edt_sign_up_referral_code, "NOSUCH1");
        click(signUp, R.id.btn_sign_up_);
        waitFor("the server's message", () -> showsWithin(splash, "The referral code is invalid"));
        // A refused sign-up stores no token, so the key "1" preference stays empty.
        assertEquals("", pref("1"));
    }

    /** The OTP of a number the server does not know verifies, and sign-up opens for it. */
    private SignUp verifyUnknownNumber(SplashAct splash) {
        // `requestOtp` sends the unknown number; the code typed is the one the test server records
        // as sent to it.
        OtpVerifyFragment otp = requestOtp(splash, UNKNOWN);
        type(otp, R.id.otp_view, server.users.otpSentTo(UNKNOWN));
        click(otp, R.id.btn_verification_frg_verify);
        return waitResumed(splash, SignUp.class);
    }

    private static void fill(SignUp signUp, String name, String email, String referral) {
        type(signUp, R.id.edt_sign_up_name, name);
        type(signUp, R.id.edt_sign_up_email, email);
        type(signUp, R.id.edt_sign_up_referral_code, referral);
        click(signUp, R.id.ck_bx_terms_condition);
        click(signUp, R.id.ck_bx_above_18_yrs);
    }
}
