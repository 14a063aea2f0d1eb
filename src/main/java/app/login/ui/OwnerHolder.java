package app.login.ui;

/**
 * Holds a reference to an OtpVerifyFragment and adds no behaviour of its own.
 */
public final class OwnerHolder implements e.j.b {
    public final OtpVerifyFragment owner;
    public OwnerHolder(OtpVerifyFragment otpVerifyFragment) {
        this.owner = otpVerifyFragment;
    }
}
