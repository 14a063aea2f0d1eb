/*
 * Click listener for one banner page. It reports the banner at the captured position to the
 * adapter's bannerClickListener, if one is set.
 */
package app.dashboard.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ItemClickListener implements View.OnClickListener {

    public final BannerPagerAdapter owner;

    /**
     * A shared IntRef, so the index is read at click time; if the adapter changes element
     * afterwards, the click uses the new value.
     */
    public final Ref.IntRef position;

    @Override
    public final void onClick(View view) {
        BannerPagerAdapter this$0 = owner;
        Ref.IntRef $position = position;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($position, "$position");
        BannerClickListener listener = this$0.bannerClickListener;
        // With no listener registered the tap is ignored; an index outside banners throws from
        // get.
        if (listener != null) {
            listener.onBannerClick(this$0.banners.get($position.element));
        }
    }

    public ItemClickListener(BannerPagerAdapter this$0, Ref.IntRef $position) {
        this.owner = this$0;
        this.position = $position;
    }
}
