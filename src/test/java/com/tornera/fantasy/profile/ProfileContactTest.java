/*
 * Tests changing the profile's e-mail in ChangeEmailMobileAct, which ProfileInfoAct starts for a
 * result. The main path types a new address and reads the OTP the test server recorded for it. It
 * verifies the OTP, then hands the finished activity's result back to the profile screen and
 * checks that the screen shows the new address. The other tests show that a malformed address
 * stops before any OTP request, and that a wrong OTP leaves the stored user as it was. The shared
 * user object is read directly to see what the server saved.
 */
package com.tornera.fantasy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import app.login.ui.OtpVerifyFragment;
import app.login.ui.VerificationFragment;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.profile.activity.ChangeEmailMobileAct;
import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ProfileContactTest extends ProfileTestBase {

    static final String NEW_EMAIL = "asha.rao@example.org";

    @Test
    public void aNewEmailVerifiedByItsOtpShowsOnTheProfile() {
        ProfileInfoAct info = openInfo();
        click(info.getWindow().getDecorView(), R.id.edt_profile_info_email);
        // Clicking the field starts the change screen for a result. Launching it from that same
        // intent gives it the extras the profile screen chose.
        ShadowActivity.IntentForResult started = startedForResult(info, ChangeEmailMobileAct.class);
        ChangeEmailMobileAct change = launch(ChangeEmailMobileAct.class, started.intent);
        View form = waitResumed(change, VerificationFragment.class).requireView();
        // The form opens filled with the e-mail currently on the server.
        assertEquals(user.get("sEmail").getAsString(), text(form, R.id.edt_email));

        type(form, R.id.edt_email, NEW_EMAIL);
        click(form, R.id.btn_send_otp);
        View otp = waitResumed(change, OtpVerifyFragment.class).requireView();
        // The code is read from what the test server recorded for the new address, so no real
        // message is involved.
        type(otp, R.id.otp_view, server.users.otpSentTo(NEW_EMAIL));
        click(otp, R.id.btn_verification_frg_verify);

        // The activity finishes only after a successful verification, so finishing marks the save.
        waitFor("the verified e-mail", change::isFinishing);
        assertEquals(NEW_EMAIL, user.get("sEmail").getAsString());
        assertTrue(user.get("bIsEmailVerified").getAsBoolean());
        // Handing the result back is what makes the profile field show the new address.
        returnResult(info, started, change);
        assertEquals(NEW_EMAIL, text(info.getWindow().getDecorView(), R.id.edt_profile_info_email));
    }

    /** An invalid e-mail says so and gets no OTP. */
    @Test
    public void anInvalidEmailSaysSo() {
        ProfileInfoAct info = openInfo();
        click(info.getWindow().getDecorView(), R.id.edt_profile_info_email);
        ChangeEmailMobileAct change = launch(ChangeEmailMobileAct.class, startedForResult(info, ChangeEmailMobileAct.class).intent);
        View form = waitResumed(change, VerificationFragment.class).requireView();
        // An address with nothing after @ fails the check made on the device.
        type(form, R.id.edt_email, "asha@");
        click(form, R.id.btn_send_otp);
        assertTrue(showsWithin(change, string(R.string.invalid_email_message)));
        assertFalse(server.log.contains("POST /api/user/auth/send-otp/v2"));
    }

    /** A wrong OTP leaves the e-mail as it was. */
    @Test
    public void aWrongOtpChangesNothing() {
        // Launched directly with the current e-mail and a true flag, without the profile screen in
        // front of it.
        ChangeEmailMobileAct change = launch(ChangeEmailMobileAct.class, new Intent(context(), ChangeEmailMobileAct.class)
                .putExtra("32", user.get("sEmail").getAsString()).putExtra("33", true));
        View form = waitResumed(change, VerificationFragment.class).requireView();
        type(form, R.id.edt_email, NEW_EMAIL);
        click(form, R.id.btn_send_otp);
        View otp = waitResumed(change, OtpVerifyFragment.class).requireView();
        String right = server.users.otpSentTo(NEW_EMAIL);
        // Types whichever of 000000 and 111111 differs from the real code, so the code typed is
        // always wrong.
        type(otp, R.id.otp_view, right.equals("000000") ? "111111" : "000000");
        click(otp, R.id.btn_verification_frg_verify);
        waitFor("the refusal", () -> showsWithin(change, "The OTP entered is incorrect or has expired"));
        assertFalse(change.isFinishing());
        // The stored e-mail is still the seeded one.
        assertEquals("asha@example.com", user.get("sEmail").getAsString());
    }

    ProfileInfoAct openInfo() {
        return launch(ProfileInfoAct.class, new Intent(context(), ProfileInfoAct.class).putExtra("4", profile()));
    }
}
