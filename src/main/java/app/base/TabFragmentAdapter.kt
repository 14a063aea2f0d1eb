/*
 * Pages fragments with tab titles using a state-saving adapter, so off-screen pages may be
 * destroyed and restored; only the current page is resumed.
 */
package app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TabFragmentAdapter(
    fm: FragmentManager,
    val mFragmentList: ArrayList<Fragment>,
    private val mFragmentTitleList: ArrayList<String>,
    private var hideTitles: Boolean
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


    override fun getCount(): Int {
        return mFragmentList.count()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // When titles are shown, the title list must be at least as long as the fragment list, or
        // this index throws.
        return if (hideTitles) ""
        else mFragmentTitleList[position]
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }


}
