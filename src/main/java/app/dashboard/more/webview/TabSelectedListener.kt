package app.dashboard.more.webview

import com.google.android.material.tabs.TabLayout

import androidx.fragment.app.Fragment

import app.base.BaseFrag

class TabSelectedListener(val fragments: ArrayList<Fragment>) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // tab.position is used as an index into fragments. A value of 0 is left unchanged.
        if (tab.position != 0) (fragments[tab.position] as? BaseFrag)?.setShouldRefresh(true)
    }

    override fun onTabUnselected(p0: TabLayout.Tab) {
    }

    override fun onTabReselected(p0: TabLayout.Tab) {
    }
}
