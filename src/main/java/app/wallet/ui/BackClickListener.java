/*
 * Click handler that passes a tap to the host activity's back handling, so the screen closes the
 * same way the system back key would close it.
 */
package app.wallet.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final DepositFragment fragment;

    public BackClickListener(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        int i = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // getActivity returns null once the fragment is detached, and the tap then does nothing
        // instead of failing.
        ComponentActivity componentActivity = fragment.getActivity();
        if (componentActivity != null) {
            componentActivity.onBackPressed();
        }
    }
}
