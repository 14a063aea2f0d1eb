// Stand-in for the OtpView library (com.mukesh, served by no registry): told when the last
// digit is typed.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
