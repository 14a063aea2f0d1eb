/*
 * Pages a fixed list of fragment instances; only the visible page reaches RESUMED, and positions
 * must lie within the list.
 */
package app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListAdapter(
    fm: FragmentManager,
    private var arr: List<Fragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return arr.size
    }

    override fun getItem(position: Int): Fragment {
        return arr[position]
    }
}
