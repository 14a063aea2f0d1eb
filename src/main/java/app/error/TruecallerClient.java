/*
 * Picks the backend client that later calls go through: the Truecaller SDK delegate when the
 * Truecaller app is installed, otherwise a fallback client, chosen once per constructor and stored
 * in delegate.
 */
package app.error;

import android.content.Context;

import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TruecallerSdkScope;

import app.error.client.BaseClient;
import app.error.client.FallbackClient;
import app.error.client.TruecallerOptions;
import app.error.client.TruecallerSdkDelegate;

public class TruecallerClient {
    public static TruecallerClient instance;
    public BaseClient delegate;

    public TruecallerClient(TruecallerSdkScope scope) {
        // This constructor can leave delegate null when the app is absent and flag 32 is unset, so
        // code reading delegate must handle null.
        boolean isTruecallerInstalled = TruecallerUtils.isTruecallerInstalled(scope.context);
        TruecallerOptions truecallerOptions = new TruecallerOptions(scope.sdkFlag, scope.consentTitleOption, scope.customDataBundle);
        // Without the Truecaller app, a fallback client is only used when flag 32 is set
        this.delegate = isTruecallerInstalled ? new TruecallerSdkDelegate(scope.context, scope.partnerKey, scope.callback, truecallerOptions) : truecallerOptions.hasFlag(32) ? new FallbackClient(scope.context, scope.partnerKey, scope.callback, false) : null;
    }

    @Deprecated
    public TruecallerClient(Context context, ITrueCallback callback, String partnerKey) {
        // The deprecated constructor never yields null: it builds the fallback whenever the app is
        // missing, whatever the flags.
        this.delegate = TruecallerUtils.isTruecallerInstalled(context) ? new TruecallerSdkDelegate(context, partnerKey, callback) : new FallbackClient(context, partnerKey, callback, false);
    }
}
