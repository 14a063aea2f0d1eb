package app.mymatches.ui;

import android.view.View;

import app.base.BaseFragment2;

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
        int zeroCode = MyMatchesFragment2.ZERO_CODE;
        // Throws if the fragment reference is null, before any navigation starts.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        BaseFragment2.startActivity2(fragment, InnerLoginAct.class, null, null, false, false, 30, null);

    }

    public LoginButtonClickListener(MyMatchesFragment2 fragment) {
        this.fragment = fragment;
    }
}
