package app.network3

import android.content.Context
import android.content.SharedPreferences
import app.network2.RetrofitProvider
import app.session.BoolLiveDataHolder
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.User
import com.tornera.fantasy.api.model.profile.toJsonString
import com.tornera.fantasy.api.model.profile.toUser
import kotlin.LazyThreadSafetyMode
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.get

class PrefsManager(context: Context) : KoinComponent {
    /**
     * NONE mode does no locking, so the holder is resolved through Koin on first use from a single
     * thread.
     */
    private val authStateLazy = lazy(mode = LazyThreadSafetyMode.NONE) {
        get<BoolLiveDataHolder>()
    }

    private val userCacheLazy = lazy(mode = LazyThreadSafetyMode.NONE) {
        get<RetrofitProvider>()
    }
    val prefs = context.getSharedPreferences(
        context.getString(R.string.shared_preferences_name),
        Context.MODE_PRIVATE
    )
    /**
     * A single editor is shared by every write, and each change is committed with apply().
     */
    val editor = prefs.edit()

    /**
     * An empty string means no token, and isLoggedIn depends on that.
     */
    fun getAuthToken() = prefs.getString("1", "") ?: ""

    fun getSessionToken(): String = prefs.getString("3", "") ?: ""

    fun getUserId(): String = prefs.getString("5", "") ?: ""

    fun getUser(): User? = prefs.getString("5.1", null)?.toUser()

    fun isOnboardingDone(): Boolean = prefs.getBoolean("13", false)

    fun isLoggedIn() = getAuthToken().isNotEmpty()

    fun isConnected(): Boolean = getKoin().get<NetworkChecker>().isNetworkAvailable()

    fun isProfileFilled(): Boolean = getUser()?.isProfileFilled() ?: false

    var isBiometricEnabled: Boolean
        get() = prefs.getBoolean("12", false)
        set(enabled) {
            editor.putBoolean("12", enabled)
            editor.apply()
        }

    var isNotificationsEnabled: Boolean
        get() = prefs.getBoolean("7", false)
        set(enabled) {
            editor.putBoolean("7", enabled)
            editor.apply()
        }

    /** Loyalty points show once onboarding is done ("13"), as the league cards show them. */
    val isLoyaltyEnabled: Boolean get() = isOnboardingDone()

    /** The refer code and link the profile stores under "3" and "3.1". */
    val referCode: String get() = prefs.getString("3", "") ?: ""
    val referLink: String get() = prefs.getString("3.1", "") ?: ""

    /** Whether the dashboard shows the Leaderboard tab: the app's feature switch. */
    fun isLeaderboardEnabled() = app.AppFlags.HAS_FEATURE_LEADERBOARD

    /** Whether the stored user's profile is filled in; screens set it from the user they read. */
    var isUpdateProfile = false

    /**
     * The lazy get() lookups above resolve through this Koin instance.
     */
    override fun getKoin(): Koin {
        return AppUtils.koinInstance()
    }

    fun clearSession() {
        // Preference "13" survives clearing the session
        val onboardingDone = prefs.getBoolean("13", false)
        // Cleared in its own apply, then the saved flag is written back by a second apply.
        editor.clear().apply()
        editor.putBoolean("13", onboardingDone)
        editor.apply()
        // Reset whenever the auth token is saved or the session cleared.
        userCacheLazy.value.retrofit = null
        authStateLazy.value.loginStatus.value = false
    }

    fun saveAuthToken(authToken: String) {
        // Applied first: observers of loginStatus read the login state at once.
        editor.putString("1", authToken).apply()
        userCacheLazy.value.retrofit = null
        // loginStatus is set true on a new token and false in clearSession.
        authStateLazy.value.loginStatus.value = true
    }

    fun saveUser(user: User?) {
        // Storing null for a null user removes the key, so getUser then returns null.
        editor.putString("5.1", user?.toJsonString())
        editor.apply()
    }
}
