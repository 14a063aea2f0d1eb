/*
 * Observer on a JsonArray stream for the home container fragment. When a non-null array arrives
 * and the fragment's view and its vp_main pager both exist, it launches TabSetupCoroutine on the
 * main dispatcher.
 */
package app.dashboard.listeners;

import androidx.lifecycle.Observer;

import com.google.gson.JsonArray;
import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.custom.CustomViewPager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ViewPagerObserver implements Observer {

    public final HomeContainerFragment owner;

    @Override
    public final void onChanged(Object obj) {
        HomeContainerFragment this$0 = owner;
        JsonArray dateTimeHolder = (JsonArray) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Only set up the tabs while the fragment's view still exists
        if (dateTimeHolder != null && this$0.getView() != null && (CustomViewPager)this$0.findViewCached(R.id.vp_main) != null) {
            // A new main-dispatcher scope is built for each emission, and the launched coroutine
            // is not bound to any scope held by the fragment.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new TabSetupCoroutine(this$0));
        }

    }

    public ViewPagerObserver(HomeContainerFragment this$0) {
        this.owner = this$0;
    }
}
