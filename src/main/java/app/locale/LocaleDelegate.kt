package app.locale

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/** Delegate for localizing activities.  */
interface LocaleDelegate {
    /** Wrap the application's base context.  */
    fun wrapApplicationContext(base: Context): Context

    /** Wrap the activity's base context so that the activity will initialize with the correct locale.  */
    fun wrapBaseContext(baseContext: Context): Context

    /** Remember the current default locale.  */
    fun updateLocale()

    /** Apply layout direction to the activity  */
    fun updateLayoutDirection(activity: Activity)

    /**
     * Recreates the [Activity] if the locale has changed.
     */
    fun recreateIfLocaleChanged(activity: Activity)

    /** Wrap the app compat delegate.  */
    fun wrapAppCompatDelegate(delegate: AppCompatDelegate): AppCompatDelegate
}
