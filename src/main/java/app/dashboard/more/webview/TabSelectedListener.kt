package app.dashboard.more.webview

import com.google.android.material.tabs.TabLayout

import androidx.fragment.app.Fragment

import app.base.BaseFrag

class TabSelectedListener(val fragments: ArrayList<Fragment>) :
    TabLayout.c<TabLayout.g_2> {
    override fun c(tab: TabLayout.g_2) {
        // tab.d is used as an index into fragments. A value of 0 is left unchanged.
        if (tab.d != 0) (fragments[tab.d] as? BaseFrag)?.setShouldRefresh(true)
    }

    override fun a(p0: TabLayout.g_2) {
    }

    override fun b(p0: TabLayout.g_2) {
    }
}
