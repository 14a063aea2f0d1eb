/*
 * Hosts the offer list by placing OfferListFragment into fm_container when the screen initializes.
 */
package com.tornera.fantasy.main.dashboard.more

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.more.complaint.OfferListFragment
import com.tornera.fantasy.R

class OfferAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.act_offer

    override fun getCacheKey(): String = OfferAct::class.java.simpleName

    override fun getScreenName(): String? = null

    override fun init() {
        // Shown as a navigation view with an empty bundle and not added to the back stack.
        showFragment(OfferListFragment(),
                isNavigationView = true,
                bundle = Bundle())
    }

    /**
     * Passes straight through to replaceFragment with fm_container as the fixed container;
     * direction and back stack default to false.
     */
    fun showFragment(fragment: Fragment,
                     addToBackStack: Boolean = false,
                     isLeftToRight: Boolean = false,
                     isNavigationView: Boolean,
                     bundle: Bundle) {

        replaceFragment(fragment, R.id.fm_container, addToBackStack, isLeftToRight, bundle,
                isNavigationView)
    }

}
