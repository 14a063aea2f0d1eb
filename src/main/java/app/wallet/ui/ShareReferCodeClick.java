/*
 * Click handler that passes the clicked view to ProfileFragment.shareReferCode.
 */
package app.wallet.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ShareReferCodeClick implements View.OnClickListener {
    public final ProfileFragment host;

    @Override
    public final void onClick(View view) {
        ProfileFragment host = this.host;
        int i = ProfileFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // A null clicked view throws NullPointerException here, before shareReferCode is called.
        Intrinsics.checkNotNullExpressionValue(view, "it");
        host.shareReferCode(view);
    }

    public ShareReferCodeClick(ProfileFragment host) {
        this.host = host;
    }
}
