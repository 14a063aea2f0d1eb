/*
 * Routes a click on the add-bank screen to the host activity's back handling, so the button acts
 * like the system back key.
 */
package app.wallet.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackPressClickListener implements View.OnClickListener {
    public final AddBankFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddBankFragment addBankFragment = this.fragment;
        int i = AddBankFragment.NO_ARG;
        // Throws NullPointerException if the listener was built with a null fragment.
        Intrinsics.checkNotNullParameter(addBankFragment, "this$0");
        ComponentActivity activity = addBankFragment.getActivity();
        // getActivity returns null once the fragment is detached, so a late click does nothing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public BackPressClickListener(AddBankFragment addBankFragment) {
        this.fragment = addBankFragment;
    }
}
