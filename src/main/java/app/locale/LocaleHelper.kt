package app.locale

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build
import app.util.AppUtils
import java.util.Locale

/** Reads the saved locale and applies it to contexts. */
object LocaleHelper {
    private const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"
    private const val SELECTED_COUNTRY = "Locale.Helper.Selected.Country"

    var localeApplied = false
    /** Returns the locale saved in preferences, falling back to the default locale. */
    fun getPersistedLocale(context: Context): Locale {
        // The preferences file is named after this class, which keeps these keys apart from other
        // preferences.
        val preferences = context.getSharedPreferences(LocaleHelper::class.java.name, Context.MODE_PRIVATE)
        var locale = Locale.getDefault()
        // A missing key falls back to the default locale's part. The locale is replaced only when
        // both strings are non-null.
        preferences.getString(SELECTED_LANGUAGE, locale.language)
            ?.let { language ->
                preferences.getString(SELECTED_COUNTRY, locale.country)
                    ?.let { country -> locale = Locale(language, country) }
            }
        return locale
    }

    /** Makes the saved locale the default once, then wraps the context with the default locale. */
    fun applyLocale(context: Context): Context {
        val locale: Locale
        // The saved locale is read and made default only on the first call. Later calls reuse the
        // process default, so a new choice takes effect only by changing that default or clearing
        // localeApplied.
        if (!localeApplied) {
            locale = getPersistedLocale(context)
            Locale.setDefault(locale)
            localeApplied = true
        } else {
            locale = Locale.getDefault()
        }
        return updateResources(context, locale)
    }

    /** Returns a context whose resources use [locale]; an application context already on it is returned as is. */
    fun updateResources(context: Context, locale: Locale): Context {
        val appLocale = AppUtils.getCurrentLocale(context)
        // Only an Application already on this locale skips the update. Other contexts always get
        // the new configuration.
        if (appLocale == locale && context is Application) {
            return context
        }
        val resources: Resources = context.resources
        val config = resources.configuration
        config.setLocale(locale)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLayoutDirection(locale)
        }

        // From N on, a new context is returned. Older versions mutate the shared resources in
        // place and return the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.createConfigurationContext(config)
        } else {
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        return context
    }
}
