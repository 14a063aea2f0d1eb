/*
 * Shows the login screen inside an activity: init pops the fragments already on the back stack,
 * then places a new LoginFragment in the fm_container view without adding it to the back stack or
 * animating it.
 */
package com.tornera.fantasy.main.dashboard

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.login.ui.LoginFragment
import com.tornera.fantasy.R

class InnerLoginAct : BaseActivity() {

    private val simpleName: String = javaClass.simpleName

    override fun getCacheKey(): String {
        return simpleName
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.act_inner_login
    }

    /**
     * Thin pass-through that always places the fragment in fm_container, in the order of
     * BaseFragment3.openFragment's arguments, as SplashAct.launchFragment does.
     */
    fun showFragment(fragment: Fragment, addToStack: Boolean, animate: Boolean, replace: Boolean, bt: Bundle) {
        // The replace flag is passed inverted as the last argument, so the call made in init with
        // replace false sends true.
        addFragment(fragment, R.id.fm_container, addToStack, animate, bt, !replace)
    }

    override fun init() {
        val count: Int = supportFragmentManager.backStackEntryCount
        for (i in 0..count) {
            supportFragmentManager.popBackStack()
        }
        showFragment(LoginFragment(), false, false, false, Bundle())
    }
}
