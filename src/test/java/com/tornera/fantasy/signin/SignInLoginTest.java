/*
 * Walks the login screens from a logged-out launch against the stub server. The tests cover an OTP
 * login that stores the token and opens home, and a resend that makes the first code useless. They
 * also cover an SMS Retriever broadcast that fills the code through the consent screen, skipping
 * without a session, the terms and privacy links, and the local checks on number, age box and OTP
 * length. Each test reads the code the server sent through server.users.otpSentTo and judges the
 * session by preference "1", which stays "" when no token was stored.
 */
package com.tornera.fantasy.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.login.ui.LoginFragment;
import app.login.ui.OtpVerifyFragment;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.SplashAct;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.more.MoreWebViewAct;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class SignInLoginTest extends SignInTestBase {

    @Test
    public void loginByOtpStoresTheTokenAndOpensHome() {
        SplashAct splash = startLoggedOut();
        OtpVerifyFragment otp = requestOtp(splash, KNOWN);
        // The OTP screen names the number it was sent to, with the +91 prefix and a space.
        assertTrue(text(otp, R.id.otp_title).contains("+91 " + KNOWN));

        type(otp, R.id.otp_view, server.users.otpSentTo(KNOWN));
        click(otp, R.id.btn_verification_frg_verify);

        started(splash, HomeAct.class);
        // The token stored under "1" belongs to user1, the seeded owner of KNOWN.
        assertEquals("user1", server.users.byToken(pref("1")).get("_id").getAsString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void resendSendsANewOtpAndTheOldOneNoLongerVerifies() {
        SplashAct splash = startLoggedOut();
        OtpVerifyFragment otp = requestOtp(splash, KNOWN);
        String first = server.users.otpSentTo(KNOWN);
        // The resend link starts hidden.
        assertEquals(View.GONE, otp.requireView().findViewById(R.id.tv_resend_code).getVisibility());

        // Robolectric's main looper is paused, so its clock is moved 31 seconds ahead to run the
        // delayed work before the resend link is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        click(otp, R.id.tv_resend_code);
        // The resend has gone through once the server holds a code other than the first.
        waitFor("a new OTP", () -> !first.equals(server.users.otpSentTo(KNOWN)));

        type(otp, R.id.otp_view, first);
        click(otp, R.id.btn_verification_frg_verify);
        // The old code is refused with the server's own message, and no token is stored.
        waitFor("the server's message", () -> text(otp, R.id.tv_otp_validation_msg).equals("The OTP entered is incorrect or has expired"));
        assertEquals("", pref("1"));

        type(otp, R.id.otp_view, server.users.otpSentTo(KNOWN));
        click(otp, R.id.btn_verification_frg_verify);
        started(splash, HomeAct.class);
    }

    @Test
    public void aRetrievedSmsFillsTheOtpThroughTheConsentScreen() {
        SplashAct splash = startLoggedOut();
        OtpVerifyFragment otp = requestOtp(splash, KNOWN);
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT");
        // The broadcast carries what the app expects from Play services: a success status and the
        // consent intent to start; SEND_PERMISSION is the permission the receiver requires of the
        // sender.
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent);
        ApplicationProvider.getApplicationContext().sendBroadcast(retrieved, SmsRetriever.SEND_PERMISSION);
        // peek leaves the entry queued, so the following get still returns it.
        waitFor("the consent screen", () -> shadowOf(splash).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(consent.getAction(), asked.intent.getAction());
        String sms = "Your Fantasy login code is " + server.users.otpSentTo(KNOWN) + ". Do not share it.";
        // Consent comes back as RESULT_OK with the whole SMS sentence, so the app has to pick the
        // code out of the text.
        shadowOf(splash).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms));

        // The OTP view now holds exactly the code from the message.
        assertEquals(server.users.otpSentTo(KNOWN), text(otp, R.id.otp_view));
    }

    @Test
    public void skipOpensHomeWithoutASession() {
        SplashAct splash = startLoggedOut();
        click(resumed(splash, LoginFragment.class), R.id.tv_skip);
        assertNotNull(started(splash, HomeAct.class));
        // Skip opens home without storing a token.
        assertEquals("", pref("1"));
    }

    @Test
    public void termsAndPrivacyLinksOpenTheirPages() {
        SplashAct splash = startLoggedOut();
        TextView links = resumed(splash, LoginFragment.class).requireView().findViewById(R.id.tv_explore_more);
        String[][] pages = {
                {string(R.string.terms_of_service), "https://app.example/termsandconditions"},
                {string(R.string.privacy_policy), "https://app.example/privacypolicy"}};
        for (String[] page : pages) {
            // Clicks the ClickableSpan at the label's text, as a tap on that word would.
            clickLink(links, page[0]);
            Intent intent = started(splash, MoreWebViewAct.class);
            // The title extra is compared after trim, so whitespace around the link label does not
            // affect the check.
            assertEquals(page[0], intent.getStringExtra("27").trim());
            assertEquals(page[1], intent.getStringExtra("61"));
        }
    }

    /** Login's rules: a valid number and the age box before Login; an invalid number shows its message. */
    @Test
    public void loginNeedsAValidNumberAndTheAgeBox() {
        SplashAct splash = startLoggedOut();
        LoginFragment login = resumed(splash, LoginFragment.class);
        type(login, R.id.edt_mobile_number, KNOWN);
        // With ten digits typed but the age box unticked, Login stays disabled.
        assertFalse(login.requireView().findViewById(R.id.btn_login).isEnabled());

        click(login, R.id.cb_age);
        assertTrue(login.requireView().findViewById(R.id.btn_login).isEnabled());
        // Five digits get past the enabled button but fail the number check on tap, and no
        // send-otp request reaches the server.
        type(login, R.id.edt_mobile_number, "98765");
        click(login, R.id.btn_login);
        assertTrue(showsWithin(splash, string(R.string.invalid_mobile_message)));
        assertFalse(server.log.contains("POST /api/user/auth/send-otp/v2"));
    }

    /** The OTP screen checks six digits itself, and shows the server's message for a wrong code. */
    @Test
    public void aShortOrWrongOtpShowsItsMessage() {
        SplashAct splash = startLoggedOut();
        OtpVerifyFragment otp = requestOtp(splash, KNOWN);
        // Five digits fail the screen's own length check, so no verify request is logged.
        type(otp, R.id.otp_view, "12345");
        click(otp, R.id.btn_verification_frg_verify);
        assertEquals(string(R.string.invalid_otp), text(otp, R.id.tv_otp_validation_msg));
        assertFalse(server.log.contains("POST /api/user/auth/verify-otp/v3"));

        // The wrong code must differ from the real one: if the server sent 000000 the test uses
        // 111111, otherwise 000000.
        String wrong = server.users.otpSentTo(KNOWN).equals("000000") ? "111111" : "000000";
        type(otp, R.id.otp_view, wrong);
        click(otp, R.id.btn_verification_frg_verify);
        waitFor("the server's message", () -> text(otp, R.id.tv_otp_validation_msg).equals("The OTP entered is incorrect or has expired"));
        assertEquals("", pref("1"));
    }

    private static void clickLink(TextView view, String label) {
        Spanned text = (Spanned) view.getText();
        int start = text.toString().indexOf(label);
        // Asks only for spans covering the label's first character, and the first one found is
        // clicked.
        ClickableSpan[] spans = text.getSpans(start, start + 1, ClickableSpan.class);
        spans[0].onClick(view);
    }
}
