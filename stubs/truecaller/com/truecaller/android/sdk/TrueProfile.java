// Stand-in for the Truecaller Android SDK (com.truecaller.android.sdk), which no registry serves:
// the shared profile, with the fields the app reads.
package com.truecaller.android.sdk;

public class TrueProfile {
    public final String firstName;
    public final String phoneNumber;
    public final String payload;
    public final String signature;
    public final String signatureAlgorithm;

    public TrueProfile(String firstName, String phoneNumber, String payload, String signature, String signatureAlgorithm) {
        this.firstName = firstName;
        this.phoneNumber = phoneNumber;
        this.payload = payload;
        this.signature = signature;
        this.signatureAlgorithm = signatureAlgorithm;
    }
}
