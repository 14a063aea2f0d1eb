package app.di

import app.actions.ActionCallbacks
import app.leaderboard.SeriesLeaderboardRankViewModel
import app.leaderboard.SeriesLeaderboardRepo
import app.leaderboard.SeriesLeaderboardViewModel
import app.main.BaseUrlRepo
import more.complaint.repo.ComplaintRepo
import app.more.complaint.viewmodel.ComplaintViewModel
import app.network2.ApiManager
import app.network2.RetrofitProvider
import app.network2.ServiceModules
import app.network2.SessionListener
import app.network3.NetworkChecker
import app.network3.PrefsManager
import app.session.BoolLiveDataHolder
import app.ui2.LocalCache
import app.util.AnalyticsTag
import app.util.EventTracker
import app.util.ScreenTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.tornera.fantasy.BuildConfig
import com.tornera.fantasy.helper.AppUpdateHelper
import com.tornera.fantasy.helper.CountryHelper
import com.tornera.fantasy.main.BaseUrlApi
import com.tornera.fantasy.main.dashboard.leaderboard.SeriesLeaderboardApi
import com.tornera.fantasy.main.dashboard.more.repo.ComplaintApi
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Declaration order inside the module does not matter, because Koin resolves each get() only when
 * that definition is first requested.
 */
object AppModules {
    val appModule = module {

        // Prefs
        single { PrefsManager(androidApplication()) }

        single { e.i.e.i_2() }

        single { ApiManager(androidApplication()) }

        // Network
        single { NetworkChecker(androidApplication()) }

        // Local Storage
        factory { LocalCache(androidApplication()) }

        // One shared holder for the whole app, starting at false.
        single { BoolLiveDataHolder(false) }

        // App Update
        single { AppUpdateHelper(androidApplication()) }

        // Api and Repo
        single { ServiceModules(androidApplication()) }

        // Country Helper
        factory { CountryHelper(androidApplication()) }

        //Api Config
        single {
            RetrofitProvider(androidApplication())
        }

        // Analytics Tracker
        single { AnalyticsTag(androidApplication()) }

        // Local Analytics
        single { EventTracker(androidApplication(), get(), get()) }

        // Screen Tracker
        single { ScreenTracker(androidApplication(), get()) }

        // Firebase Analytics
        if (BuildConfig.HAS_FEATURE_FIREBASE_ANALYTICS) {
            // Registered only when the build flag is set; in other builds any request for
            // FirebaseAnalytics fails at resolution.
            single {
                FirebaseAnalytics.getInstance(androidApplication())
            }
        }

        //Series Leaderboard Api
        single {
            // One Retrofit-created client is shared app-wide, built from the single
            // RetrofitProvider declared above.
            this.get<RetrofitProvider>().create(SeriesLeaderboardApi::class.java)
        }

        // A new repo is made for each injection, but every instance shares the single
        // SeriesLeaderboardApi.
        factory { SeriesLeaderboardRepo(get()) }

        // Koin keeps one instance per owner across configuration changes, unlike the factories.
        viewModel { SeriesLeaderboardViewModel(androidApplication(), get()) }

        viewModel { SeriesLeaderboardRankViewModel(androidApplication()) }

        factory { ActionCallbacks(androidApplication()) }

        // Base Url Api
        single {
            // Resolved together with PrefsManager when BaseUrlRepo is built.
            this.get<RetrofitProvider>().create(BaseUrlApi::class.java)
        }
        // Base Url Repo
        single { BaseUrlRepo(get(), get()) }

        // Complaint Api
        single {
            get<RetrofitProvider>().create(ComplaintApi::class.java)
        }
        factory { ComplaintRepo(get()) }
        viewModel { ComplaintViewModel(androidApplication(), get()) }

    }

    /**
     * Stays null until assigned, so readers must handle null.
     */
    var repo: SessionListener? = null
}
