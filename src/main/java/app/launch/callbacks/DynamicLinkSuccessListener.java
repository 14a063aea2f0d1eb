/*
 * Handles a resolved Firebase dynamic link on the splash screen by reading its shareCode query
 * parameter, then routing to login either with that code or plainly.
 */
package app.launch.callbacks;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import app.base.BaseFragment3;
import app.login.ui.LoginFragment;
import app.util.AppUtils;

public final class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
    public final SplashFragment fragment;

    @Override
    public final void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        BaseFragment3 fragment = this.fragment;
        AppUtils.logDebug("DynamicLink, getDynamicLink:onSuccess, link= " + (pendingDynamicLinkData == null ? null : pendingDynamicLinkData.getLink()));
        // Stays null when the link data, its URI or the parameter is missing; for example, a link
        // whose query is shareCode=AB12 yields "AB12", while one without the parameter yields
        // null.
        String shareCode = null;
        if (pendingDynamicLinkData != null) {
            Uri link = pendingDynamicLinkData.getLink();
            if (link != null) {
                shareCode = link.getQueryParameter("shareCode");
            }
        }
        if (shareCode != null) {
            LoginFragment loginFragment = new LoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString("77", shareCode);
            // With a code, all three flags are true and the bundle carries the code under key "77"
            // for LoginFragment.
            fragment.openFragment(loginFragment, true, true, true, bundle);
            return;
        }
        // Without a code this is the same call the failure listener makes: all flags false and an
        // empty bundle.
        fragment.openFragment(new LoginFragment(), false, false, false, new Bundle());
    }

    public DynamicLinkSuccessListener(SplashFragment fragment) {
        this.fragment = fragment;
    }
}
