/*
 * Hosts the withdrawal flow in a single container, fm_container. init shows WithdrawFragment with
 * an empty bundle and the default options: not on the back stack, back stack not cleared,
 * animated. The companion helper and the instance method both forward to
 * BaseActivity.openFragment.
 */
package com.tornera.fantasy.main.dashboard.profile.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.wallet.ui.WithdrawFragment
import com.tornera.fantasy.R

class WithdrawAct : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.act_withdraw
    }

    override fun init() {
        showFragment(WithdrawFragment(), bundle = Bundle())
    }

    override fun getCacheKey(): String {
        return this::class.java.simpleName
    }

    override fun getScreenName(): String? = null

    companion object {
        /**
         * Lets callers switch fragments through an activity reference; the back stack is never
         * cleared through this path.
         */
        fun showFragment(activity: WithdrawAct, fragment: Fragment, addToBackStack: Boolean, animate: Boolean, extras: Bundle) =
            activity.showFragment(fragment, addToBackStack, animated = animate, bundle = extras)
    }

    fun showFragment(
        frg: Fragment,
        addToBackStack: Boolean = false,
        clearBackStack: Boolean = false,
        animated: Boolean = true,
        bundle: Bundle
    ) {
        openFragment(
            frg,
            R.id.fm_container,
            addToBackStack,
            clearBackStack,
            bundle,
            animated
        )
    }
}
