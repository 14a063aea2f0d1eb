/*
 * Gives fragments navigation helpers that pass fragment transactions to whichever host activity is
 * attached, plus a page tag worked out once from the runtime class.
 */
package app.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.util.ScreenNames
import com.tornera.fantasy.main.SplashAct
import com.tornera.fantasy.main.dashboard.HomeAct
import com.tornera.fantasy.main.dashboard.InnerLoginAct

abstract class BaseFragment3 : BaseFragment() {

    private val tag: String? = ScreenNames.screenNameOf(javaClass)

    fun openFragment(
        frg: Fragment,
        addToStack: Boolean,
        withAnimation: Boolean,
        replace: Boolean,
        bundle: Bundle
    ) {
        // Hosts other than SplashAct and InnerLoginAct match no branch, so the request is silently
        // dropped, and a detached fragment does nothing either.
        when (activity) {
            is SplashAct -> {
                (activity as SplashAct).launchFragment(frg, addToStack, withAnimation, replace, bundle)
            }
            is InnerLoginAct -> {
                (activity as InnerLoginAct).showFragment(frg, addToStack, withAnimation, replace, bundle)
            }
        }
    }

    fun finishToHome() {
        // HomeAct is started only when leaving SplashAct; from any other host the activity just
        // finishes.
        if (activity is SplashAct) {
            startActivity(HomeAct::class.java)
        }
        activity?.finish()
    }

    override fun getPageTag(): String? {
        return tag
    }
}
