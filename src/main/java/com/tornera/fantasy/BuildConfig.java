package com.tornera.fantasy;

/**
 * Written by hand: the build has no Android Gradle plugin to generate it. The version is the one
 * AppUpdateHelper compares with (51) and MoreFragment shows ("2.4").
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.tornera.fantasy";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 51;
    public static final String VERSION_NAME = "2.4";
    /** FirebaseScreenTracker and FirebaseSetup are built from the FirebaseAnalytics it registers. */
    public static final boolean HAS_FEATURE_FIREBASE_ANALYTICS = true;
    /** The KYC screens are part of the app, reached from the profile option it adds. */
    public static final boolean HAS_FEATURE_KYC = true;
}
