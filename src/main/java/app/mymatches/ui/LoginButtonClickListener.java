/*
 * Click handler that opens InnerLoginAct through the held MyMatchesGamesFragment's startActivity2
 * helper. LoginStateObserver attaches it to the login button whenever the user is shown as logged
 * out.
 */
package app.mymatches.ui;

import android.view.View;


import com.tornera.fantasy.main.dashboard.InnerLoginAct;

import kotlin.jvm.internal.Intrinsics;

public final class LoginButtonClickListener implements View.OnClickListener {
    public final MyMatchesGamesFragment fragment;

    @Override
    public final void onClick(View view) {
        MyMatchesGamesFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.startActivity2(InnerLoginAct.class, null, null, true, false);

    }

    public LoginButtonClickListener(MyMatchesGamesFragment fragment) {
        this.fragment = fragment;
    }
}
