package app.util

import app.network3.PrefsManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.tornera.fantasy.helper.CountryHelper

/**
 * Has no body, so constructing it has no observable effect beyond holding the AnalyticsSetup type.
 */
class FirebaseSetup
/**
 * Firebase setup; the arguments are accepted but not kept.
 *
 * @param mFirebaseAnalytics FirebaseAnalytics instance
 * @param preferences PrefsManager instance
 */
(mFirebaseAnalytics: FirebaseAnalytics, preferences: PrefsManager, countryHelper: CountryHelper) : AnalyticsSetup
