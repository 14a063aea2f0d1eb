/*
 * Tracks the default locale seen at construction or at the last updateLocale call and recreates an
 * activity once the default has changed since then. Base contexts are wrapped through
 * LocaleHelper.applyLocale, while the application context is returned unchanged. Layout direction
 * comes from the default language, and the AppCompat wrapper is built once and then reused.
 */
package app.locale

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.ContextWrappingDelegate
import java.util.Locale

/** Implementation for [LocaleDelegate].  */
class LocaleDelegateImpl :
    LocaleDelegate {

    private var currentLocale: Locale = Locale.getDefault()


    override fun wrapApplicationContext(base: Context): Context =  base


    override fun wrapBaseContext(baseContext: Context): Context =  LocaleHelper.applyLocale(baseContext)


    override fun updateLocale() {
        currentLocale = Locale.getDefault()
    }

    override fun updateLayoutDirection(activity: Activity) {
        // This reads the current default locale rather than currentLocale, so it reflects a change
        // that has not yet been recorded by updateLocale.
        activity.window.decorView.layoutDirection =
                if (Locale.getDefault().language in RtlLanguages.codes) {
                    View.LAYOUT_DIRECTION_RTL
                } else {
                    View.LAYOUT_DIRECTION_LTR
                }
    }

    /**
     * Recreates the [Activity] if the default locale differs from the one
     * last stored by [LocaleDelegate.updateLocale] or at construction.
     */
    override fun recreateIfLocaleChanged(activity: Activity) {
        if (currentLocale == Locale.getDefault()) {
            return
        }

        activity.recreate()
    }

    /**
     * The first delegate passed in is wrapped and cached, and every later call returns that same
     * wrapper whatever delegate it is given.
     */
    override fun wrapAppCompatDelegate(delegate: AppCompatDelegate) = appCompatDelegate ?: ContextWrappingDelegate(delegate).also { appCompatDelegate = it }

    private var appCompatDelegate: AppCompatDelegate? = null
}
