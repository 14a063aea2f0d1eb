package app.mymatches.ui;

import android.view.View;


import com.tornera.fantasy.main.dashboard.InnerLoginAct;

import kotlin.jvm.internal.Intrinsics;

/**
 * Any click opens InnerLoginAct from this fragment. The clicked view is ignored.
 */
public final class LoginButtonClickListener implements View.OnClickListener {
    public final MyMatchesFragment2 fragment;

    @Override
    public final void onClick(View view) {
        MyMatchesFragment2 fragment = this.fragment;
        // Throws if the fragment reference is null, before any navigation starts.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.startActivity2(InnerLoginAct.class, null, null, true, false);

    }

    public LoginButtonClickListener(MyMatchesFragment2 fragment) {
        this.fragment = fragment;
    }
}
