package app.login.ui;

import com.mukesh.OnOtpCompletionListener;

/**
 * Completion listener of the OTP field. Holds a reference to an OtpVerifyFragment and adds no
 * behaviour of its own: the code is verified when the user taps verify.
 */
public final class OwnerHolder implements OnOtpCompletionListener {
    public final OtpVerifyFragment owner;
    public OwnerHolder(OtpVerifyFragment otpVerifyFragment) {
        this.owner = otpVerifyFragment;
    }

    @Override
    public void onOtpCompleted(String otp) {
    }
}
