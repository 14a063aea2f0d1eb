/*
 * Moves the player-info ViewPager of PlayerInfoPagerFragment one page back with a smooth scroll.
 */
package app.matchdetail.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tornera.fantasy.R;

public final class PreviousPlayerClickListener implements View.OnClickListener {
    public final PlayerInfoPagerFragment fragment;

    public PreviousPlayerClickListener(PlayerInfoPagerFragment playerInfoFragment) {
        this.fragment = playerInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerInfoPagerFragment playerInfoFragment = this.fragment;
        ViewPager viewPager = (ViewPager) playerInfoFragment.findCachedView(R.id.vp_player_info);
        // The current page is read on each click. On the first page the target is -1, which
        // ViewPager clamps to 0, so the pager stays on the first page.
        viewPager.setCurrentItem(((ViewPager) playerInfoFragment.findCachedView(R.id.vp_player_info)).getCurrentItem() - 1, true);
    }
}
