/*
 * Splash screen that builds a countdown timer whose finish routes the user onward, and subscribes
 * to the update helper's live data. A logged-in user arriving with a view intent URI is forwarded
 * to the home activity with that URI. Any other logged-in user goes home. Everyone else may see
 * the walkthrough while a dynamic-link lookup runs. The update-check extension functions in this
 * package read updateHelper and set updateDialog. Stopping the fragment cancels the timer.
 */
package app.launch.callbacks

import android.content.Intent
import android.os.CountDownTimer
import app.base.BaseFragment3
import app.ui.update.AppUpdateDialog
import app.util.AppUtils
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.AppUpdateHelper
import com.tornera.fantasy.main.dashboard.HomeAct
import com.tornera.fantasy.main.prelogin.walkthrough.WalkThroughAct

class SplashFragment : BaseFragment3() {

    private val splashDelayMillis: Long = 2500L
    @JvmField
    internal var splashTimer: CountDownTimer? = null
    /**
     * Lazy, so the helper is built only when an update check first reads value.
     */
    internal val updateHelper = lazy { AppUpdateHelper() }

    @JvmField
    internal var updateDialog: AppUpdateDialog? = null
    @JvmField
    var isNavigating = false

    private val screenName = javaClass.simpleName

    override fun getLayoutId(): Int {
        return R.layout.frag_splash
    }

    override fun refreshData() {
        // With 2500 ms total and a 2000 ms interval, onTick has nothing to do, so only onFinish
        // matters.
        splashTimer = object : CountDownTimer(splashDelayMillis, 2000L) {
            override fun onFinish() {
                val data = requireActivity().intent.data
                when {
                    // Checked first, so a logged-in user with a view URI is forwarded with that
                    // URI instead of taking the plain home branch below.
                    requireActivity().intent.action == Intent.ACTION_VIEW && data != null && networkHelper.isLoggedIn() -> {
                        AppUtils.log("Splash screen received data in intent, data= ${requireActivity().intent.data}")
                        AppUtils.log("Redirecting to Home screen to parse data")
                        Intent(requireActivity(), HomeAct::class.java)
                            .apply {
                                setData(data)
                            }.let {
                                requireActivity().startActivity(it)
                            }
                        /**
                         * reset data and intent in current activity
                         * */
                        requireActivity().intent.data = null
                        requireActivity().intent = Intent()
                        // The intent is cleared before finishing so the same URI is not forwarded
                        // a second time.
                        requireActivity().finish()
                    }

                    networkHelper.isLoggedIn() -> {
                        finishToHome()
                    }

                    else -> {
                        // The walkthrough shows over the login screen until the onboarding flag is set.
                        if (!networkHelper.isOnboardingDone()) startActivity(WalkThroughAct::class.java)
                        val intent = requireActivity().intent
                        AppUtils.log("DynamicLink, handleIntent")
                        // Both listeners receive this fragment and are bound to the activity, so
                        // they are dropped when it stops.
                        FirebaseDynamicLinks.getInstance()
                            .getDynamicLink(intent)
                            .addOnSuccessListener(requireActivity(), DynamicLinkSuccessListener(this@SplashFragment))
                            .addOnFailureListener(requireActivity(), DynamicLinkFailureListener(this@SplashFragment))
                    }
                }
            }

            override fun onTick(p0: Long) {

            }
        }
        // The fragment is the lifecycle owner, so these observers only receive values while it is
        // at least started.
        AppUpdateHelper.updateInProgress.observe(
            this, ProgressVisibilityObserver(this)
        )
        AppUpdateHelper.updateType.observe(
            this,
            UpdateTypeObserver(this)
        )
        AppUpdateHelper.updateStatus.observe(
            this,
            UpdateStatusObserver(this)
        )

    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun onStop() {
        super.onStop()

        // Cancelling stops onFinish from firing after the fragment is stopped, when
        // requireActivity could throw.
        splashTimer?.cancel()
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
