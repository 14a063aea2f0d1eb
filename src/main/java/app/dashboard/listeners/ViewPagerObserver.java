package app.dashboard.listeners;

import androidx.lifecycle.Observer;

import app.util.AppUtils;

import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.custom.CustomViewPager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts tab setup in a coroutine when a value arrives and the pager view is present.
 */
public final class ViewPagerObserver implements Observer {

    public final HomeContainerFragment owner;

    @Override
    public final void onChanged(Object obj) {
        HomeContainerFragment this$0 = owner;
        e.i.e.l_2 dateTimeHolder = (e.i.e.l_2) obj;
        int i = HomeContainerFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Only set up the tabs while the fragment's view still exists
        if (dateTimeHolder != null && this$0.T != null && (CustomViewPager)this$0.findViewCached(R.id.vp_main) != null) {
            k.a.g0 dispatcher = k.a.g0.a_4;
            // Every emission that passes the check launches a fresh TabSetupCoroutine. Null
            // emissions are ignored.
            AppUtils.launch(AppUtils.createScope(k.a.t1.l_2.c), null, null, new TabSetupCoroutine(this$0, null), 3, null);
        }

    }

    public ViewPagerObserver(HomeContainerFragment this$0) {
        this.owner = this$0;
    }
}
