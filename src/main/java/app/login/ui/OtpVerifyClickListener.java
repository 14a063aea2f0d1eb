/*
 * Verify-button handler of OtpVerifyFragment: it rejects a code that is not six characters long,
 * then shows progress and sends the code to the fragment's LoginPresenter. Fragment flags choose
 * the request: change mode with isEmailChange sends an EMAIL verification, change mode without it
 * sends a MOBILE verification, and otherwise a LOGIN is sent whose type is inferred from the
 * identifier.
 */
package app.login.ui;

import android.view.View;

import com.mukesh.OtpView;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.enums.AuthType;
import com.tornera.fantasy.api.model.enums.LoginType;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.login.presenter.LoginPresenter;

public final class OtpVerifyClickListener implements View.OnClickListener {
    public final OtpVerifyFragment fragment;
    public OtpVerifyClickListener(OtpVerifyFragment otpVerifyFragment) {
        this.fragment = otpVerifyFragment;
    }

    @Override
    public final void onClick(View view) {
        OtpVerifyFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Length is measured after trimming, so " 123456 " passes, while "12345" fails and returns
        // early; the later calls send the text as read, untrimmed.
        if (StringsKt.trim((CharSequence) String.valueOf(((OtpView) fragment.findViewByIdCached(R.id.otp_view)).getText())).toString().length() != 6) {
            String string = fragment.getString(R.string.invalid_otp);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.invalid_otp)");
            // No request is made and no progress is shown on this path; showVerifyResult receives
            // code 101 together with the invalid_otp message.
            fragment.showVerifyResult(101, string);
            return;
        }
        // Progress is shown before any branch, so every presenter call below starts with it
        // already visible.
        fragment.showProgress();
        if (fragment.changeEmailMobileMode) {
            boolean z = fragment.isEmailChange;
            if (z) {
                LoginPresenter loginPresenterModel = fragment.loginModel;
                if (loginPresenterModel != null) {
                    loginPresenterModel.verifyOtp(String.valueOf(((OtpView) fragment.findViewByIdCached(R.id.otp_view)).getText()), fragment.mobileNumber, LoginType.EMAIL, AuthType.VERIFICATIONS);
                    return;
                }
                // loginModel must be set before clicks arrive; if it is not, this throws
                // UninitializedPropertyAccessException instead of skipping the call.
                Intrinsics.throwUninitializedPropertyAccessException("loginModel");
                throw null;
            }
            LoginPresenter loginPresenterModel2 = fragment.loginModel;
            if (loginPresenterModel2 != null) {
                loginPresenterModel2.verifyOtp(String.valueOf(((OtpView) fragment.findViewByIdCached(R.id.otp_view)).getText()), fragment.mobileNumber, LoginType.MOBILE, AuthType.VERIFICATIONS);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("loginModel");
            throw null;
        }
        LoginPresenter loginPresenterModel3 = fragment.loginModel;
        if (loginPresenterModel3 != null) {
            String valueOf = String.valueOf(((OtpView) fragment.findViewByIdCached(R.id.otp_view)).getText());
            String str = fragment.mobileNumber;
            // An identifier containing '@' is treated as an e-mail login
            LoginType loginType;
            if (StringsKt.contains((CharSequence) str, (CharSequence) "@", false)) {
                loginType = LoginType.EMAIL;
            } else {
                loginType = LoginType.MOBILE;
            }
            loginPresenterModel3.verifyOtp(valueOf, str, loginType, AuthType.LOGIN);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loginModel");
        throw null;
    }
}
