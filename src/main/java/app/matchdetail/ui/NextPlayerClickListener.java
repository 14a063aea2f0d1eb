/*
 * Moves the player-info ViewPager of PlayerInfoPagerFragment one page forward with a smooth
 * scroll.
 */
package app.matchdetail.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tornera.fantasy.R;

public final class NextPlayerClickListener implements View.OnClickListener {
    public final PlayerInfoPagerFragment fragment;

    public NextPlayerClickListener(PlayerInfoPagerFragment playerInfoFragment) {
        this.fragment = playerInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerInfoPagerFragment playerInfoFragment = this.fragment;
        ViewPager viewPager = (ViewPager) playerInfoFragment.findCachedView(R.id.vp_player_info);
        // The current page is read afresh on each click. On the last page the target is past the
        // end, and ViewPager clamps it, so the pager stays where it is.
        viewPager.setCurrentItem(((ViewPager) playerInfoFragment.findCachedView(R.id.vp_player_info)).getCurrentItem() + 1, true);
    }
}
