/*
 * Observer that switches the held MyMatchesGamesFragment between its logged-in layout and its
 * login prompt. The layout it shows is decided by getNetworkHelper().isLoggedIn() at the moment of
 * each change.
 */
package app.mymatches.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornera.fantasy.R;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class LoginStateObserver implements Observer {
    public final MyMatchesGamesFragment fragment;

    @Override
    public void onChanged(Object obj) {
        MyMatchesGamesFragment fragment = this.fragment;
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The values 0 and 8 are View.VISIBLE and View.GONE, so only one of the two layouts is
        // shown and takes space at a time.
        if (fragment.getNetworkHelper().isLoggedIn()) {
            ((LinearLayout) fragment.findCachedViewById(R.id.layout_logged_in)).setVisibility(0);
            fragment.findCachedViewById(R.id.layout_do_login).setVisibility(8);
            return;
        }
        ((LinearLayout) fragment.findCachedViewById(R.id.layout_logged_in)).setVisibility(8);
        fragment.findCachedViewById(R.id.layout_do_login).setVisibility(0);
        ((TextView) fragment.findCachedViewById(R.id.layout_do_login).findViewById(R.id.btn_login)).setOnClickListener(new LoginButtonClickListener(fragment));
    }

    public LoginStateObserver(MyMatchesGamesFragment fragment) {
        this.fragment = fragment;
    }
}
