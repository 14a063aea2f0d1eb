package app.matchdetail.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tornera.fantasy.R;

public final class NextPlayerClickListener implements View.OnClickListener {
    public final TeamSelectFragment fragment;

    public NextPlayerClickListener(TeamSelectFragment teamSelectFragment) {
        this.fragment = teamSelectFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TeamSelectFragment teamSelectFragment = this.fragment;
        int i = TeamSelectFragment.FRAGMENT_CODE;
        ViewPager viewPager = (ViewPager) teamSelectFragment.findCachedView(R.id.vp_player_info);
        // ViewPager clamps an index past the end to the last page, so on the last page this click
        // leaves the page unchanged.
        viewPager.setCurrentItem(((ViewPager) teamSelectFragment.findCachedView(R.id.vp_player_info)).getCurrentItem() + 1, true);
    }
}
