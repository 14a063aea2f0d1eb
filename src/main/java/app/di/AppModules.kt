/*
 * Declares the app's Koin dependency graph in one module: preferences, Gson, network helpers,
 * analytics trackers, Retrofit service interfaces, their repositories and view models. Singles are
 * built once per Koin container when first requested, factories are built anew on every request,
 * and viewModel entries are tied to the owning screen. Every Retrofit service here is created
 * through the RetrofitProvider single, which is built with the mutable repo listener held on this
 * object. So that field must be assigned before anything first resolves RetrofitProvider or one of
 * these services. FirebaseAnalytics is registered only in builds whose flag enables it.
 */
package app.di

import app.actions.ActionCallbacks
import app.actions.DefaultActionCallbacks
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
import app.util.AppsFlyerTracker
import app.util.EventTracker
import app.util.FirebaseScreenTracker
import app.util.FirebaseSetup
import app.util.ScreenTracker
import com.google.gson.Gson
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

object AppModules {
    val appModule = module {

        // Prefs
        single { PrefsManager(androidApplication()) }

        single { Gson() }

        single { ApiManager() }

        // Network
        single { NetworkChecker(androidApplication()) }

        // Local Storage
        factory { LocalCache(it.component1()) }

        single { BoolLiveDataHolder() }

        // App Update
        single { AppUpdateHelper() }

        // Api and Repo
        single { ServiceModules(get()) }

        // Country Helper
        factory { CountryHelper(androidApplication()) }

        //Api Config
        single {
            // The repo field is read only when this single is first built; if it is still null
            // then, the provider is constructed with null and later assignments to the field are
            // not passed on.
            RetrofitProvider(repo, get(), androidApplication())
        }

        // Analytics Tracker
        single { FirebaseSetup(get(), get(), get()) }

        // Local Analytics
        single<EventTracker> { AppsFlyerTracker(androidApplication()) }

        // Screen Tracker
        single<ScreenTracker> { FirebaseScreenTracker(get()) }

        // Firebase Analytics
        if (BuildConfig.HAS_FEATURE_FIREBASE_ANALYTICS) {
            // In builds without this flag no definition exists, so any get() that needs
            // FirebaseAnalytics fails at resolution.
            single {
                FirebaseAnalytics.getInstance(androidApplication())
            }
        }

        //Series Leaderboard Api
        single {
            // Resolves the RetrofitProvider single and creates the service interface from its
            // Retrofit; the result is kept as a single.
            this.get<RetrofitProvider>().getRetrofit().create(SeriesLeaderboardApi::class.java)
        }

        factory { SeriesLeaderboardRepo(get()) }

        // it.component1() is the first value of the parameters passed at injection, so every
        // caller must supply one.
        viewModel { SeriesLeaderboardViewModel(it.component1(), get()) }

        viewModel { SeriesLeaderboardRankViewModel(get(), get()) }

        factory<ActionCallbacks> { DefaultActionCallbacks() }

        // Base Url Api
        single {
            this.get<RetrofitProvider>().getRetrofit().create(BaseUrlApi::class.java)
        }
        // Base Url Repo
        single { BaseUrlRepo(get(), get()) }

        // Complaint Api
        single {
            get<RetrofitProvider>().getRetrofit().create(ComplaintApi::class.java)
        }
        // A new repository on each request, all sharing the single ComplaintApi.
        factory { ComplaintRepo(get()) }
        viewModel { ComplaintViewModel(get()) }

    }

    var repo: SessionListener? = null
}
