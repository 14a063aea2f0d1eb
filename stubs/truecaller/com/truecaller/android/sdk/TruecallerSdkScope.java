// Stand-in for the Truecaller Android SDK (com.truecaller.android.sdk), which no registry serves:
// the scope the app builds; the look-and-feel options are kept but nothing draws them.
package com.truecaller.android.sdk;

import android.content.Context;

public class TruecallerSdkScope {
    public final Context context;
    public final ITrueCallback callback;
    public final int sdkFlag;
    public final int consentTitleOption;

    private TruecallerSdkScope(Builder builder) {
        context = builder.context;
        callback = builder.callback;
        sdkFlag = builder.sdkFlag;
        consentTitleOption = builder.consentTitleOption;
    }

    public static class Builder {
        private final Context context;
        private final ITrueCallback callback;
        private int sdkFlag;
        private int consentTitleOption;

        public Builder(Context context, ITrueCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * These setters ignore their argument and store nothing, whereas the real builder records
         * each option for its consent screen.
         */
        public Builder consentMode(int consentMode) { return this; }

        public Builder buttonColor(int color) { return this; }

        public Builder buttonTextColor(int color) { return this; }

        public Builder loginTextPrefix(int prefix) { return this; }

        public Builder loginTextSuffix(int suffix) { return this; }

        public Builder ctaTextPrefix(int prefix) { return this; }

        public Builder buttonShapeOptions(int options) { return this; }

        public Builder footerType(int footerType) { return this; }

        public Builder consentTitleOption(int option) {
            consentTitleOption = option;
            return this;
        }

        public Builder sdkOptions(int options) {
            sdkFlag = options;
            return this;
        }

        public TruecallerSdkScope build() {
            return new TruecallerSdkScope(this);
        }
    }
}
