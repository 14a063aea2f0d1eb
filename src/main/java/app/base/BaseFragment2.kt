/*
 * Base screen that inflates a subclass's layout, wraps it in a full-size FrameLayout and records a
 * screen visit each time the view is created. Helpers come lazily from Koin, and the screen name
 * doubles as the key for cancelling network calls in onDestroy. The rootView and container fields
 * are filled in onCreateView, and the snackbar fallbacks need rootView to be set. The
 * shouldRefresh flag decides whether onActivityCreated calls the subclass's refreshData. The
 * remaining methods show progress and messages and start activities with custom animations.
 */
package app.base

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.tornera.fantasy.FantasyApp
import com.tornera.fantasy.R
import app.network2.ApiManager
import app.network3.PrefsManager
import app.network3.hideKeyboard
import app.network3.resetFontScale
import app.session.BoolLiveDataHolder
import app.ui2.LocalCache
import app.util.AppUtils
import app.util.ScreenTracker
import com.tornera.fantasy.helper.top_snack_bar.TopSnackbar
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/** A DialogFragment, so that the dialogs built on BaseFragment can show themselves; in a container it is a plain fragment. */
abstract class BaseFragment2 : androidx.fragment.app.DialogFragment() {

    var placeholderView: View? = null
    /**
     * Null until onCreateView runs, and the message fallbacks below silently show nothing while it
     * is null.
     */
    var rootView: View? = null
    var container: FrameLayout? = null

    open fun getPageTag(): String? = null

    /**
     * A null name skips call cancellation in onDestroy.
     */
    open fun getScreenName(): String? = getPageTag()

    abstract fun getLayoutId(): Int

    open fun getToolbarTitle(): String? = null

    open fun clearViewCache() {}

    /**
     * These lookups do a plain findViewById through requireView, so they throw
     * IllegalStateException before onCreateView returns or after the view is destroyed.
     */
    open fun <T : View> findCachedView(id: Int): T = requireView().findViewById(id)

    open fun <T : View> findViewCached(id: Int): T = requireView().findViewById(id)

    open fun <T : View> findViewByIdCached(id: Int): T = requireView().findViewById(id)

    fun <T : View> findCachedViewById(id: Int): T = requireView().findViewById(id)

    fun <T : View> obtainParamViewRef(id: Int): T = requireView().findViewById(id)

    /**
     * The NONE mode means no locking, so the first access should come from one thread. The context
     * current at that first access is passed once, and later reads reuse that instance.
     */
    val networkHelper: PrefsManager by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<PrefsManager> {
            parametersOf(
                context
            )
        }
    }
    val preferenceStore: ApiManager by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ApiManager>()
    }
    val navigator: ScreenTracker by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ScreenTracker>()
    }
    val sessionManager: BoolLiveDataHolder by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<BoolLiveDataHolder>()
    }

    /**
     * Built with the context at first access, like networkHelper; showProgress and hideProgress
     * always act on this single instance.
     */
    val progressDialog: LocalCache by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<LocalCache> {
            parametersOf(
                context
            )
        }
    }

    /**
     * Starts true, so a new fragment refreshes in onActivityCreated unless setShouldRefresh(false)
     * is called first.
     */
    var shouldRefresh = true
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // requireActivity throws when the fragment is detached, so any failure here is swallowed.
        try {
            requireActivity().resetFontScale(resources.configuration)
        } catch (ignored: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the parent, because the wrapper below is what gets returned and added.
        rootView = inflater.inflate(getLayoutId(), container, false)
        // A null name makes openPage fall back to getPageTag.
        openPage(null, this::class.java)
        this.container = FrameLayout(requireContext())
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        this.container!!.layoutParams = params
        this.container!!.addView(rootView)
        return this.container
    }

    fun setShouldRefresh(shouldRefresh: Boolean) {
        // The old value is checked before the new one is stored. For example, false to true while
        // resumed calls refreshData once, false to false while resumed also refreshes, and true to
        // anything only stores the value.
        if (!this.shouldRefresh && isResumed) {
            refreshData()
        }
        this.shouldRefresh = shouldRefresh
    }

    /**
     * Functions which forces a refresh in the UI
     */
    abstract fun refreshData()

    fun openPage(screenName: String?, `class`: Class<*>) {
        // An empty name is treated like null and replaced by the page tag.
        if (screenName != null && screenName.isNotEmpty()) {
            navigator.trackScreen(screenName, `class`)
        } else
            navigator.trackScreen(getPageTag(), `class`)
    }

    open fun showProgressOnUiThread() {
        activity?.runOnUiThread { showProgress() }
    }

    open fun showProgress() {
        try {
            // Checking isShowing keeps repeated calls from showing the dialog again.
            if (!progressDialog.isShowing)
                progressDialog.show()
        } catch (ignored: Exception) {
            // Failures are reported only as a toast, and only when the exception carries a
            // message.
            ignored.message?.let {
                AppUtils.showToast(it)
            }
        }
    }

    open fun hideProgressOnUiThread() {
        activity?.runOnUiThread { hideProgress() }
    }

    open fun hideProgress() {
        try {
            progressDialog.dismiss()
        } catch (ignored: Exception) {
            ignored.message?.let {
                AppUtils.showToast(it)
            }
        }
    }

    fun showSuccessMessage(message: String) {
        // When the host is a BaseAct, it shows the message; otherwise a top snackbar with the
        // success background is anchored on rootView.
        if (activity != null && activity is BaseAct) {
            (activity as BaseAct).showSuccessMessage(message)
        } else {
            rootView?.let {
                val snackBar =
                    TopSnackbar.make(it, message, 0)
                snackBar.layout?.background = ContextCompat.getDrawable(
                    FantasyApp.instance,
                    R.drawable.top_snackbar_success_container
                )
                snackBar.show()
            }
        }
    }

    fun showErrorMessage(message: String) {
        if (activity != null && activity is BaseAct) {
            (activity as BaseAct).showErrorMessage(message)
        } else {
            rootView?.let {
                // Same fallback as showSuccessMessage, but with the error background; the safe
                // call skips styling and showing if make returns null.
                TopSnackbar.make(it, message, 0)?.apply {
                    layout?.background = ContextCompat.getDrawable(
                        FantasyApp.instance,
                        R.drawable.top_snackbar_error_container
                    )
                }?.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same name that network calls are assumed to be tagged with, so they are
        // cancelled when the fragment goes away.
        getScreenName()?.let { preferenceStore.cancelCalls(it) }
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard through the host activity only when it is a BaseAct.
        if (activity is BaseAct) {
            (activity as BaseAct).hideKeyboard()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs before the font-scale reset, and only when shouldRefresh is still true.
        if (shouldRefresh) {
            refreshData()
        }
        try {
            requireActivity().resetFontScale(resources.configuration)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Both overloads forward to startActivity2 with the slide animation.
     */
    fun startActivity(act: Class<*>) = startActivity2(act)

    fun openActivity(act: Class<*>, bundle: Bundle? = null) = startActivity2(act, bundle)

    fun startActivity2(
        act: Class<*>,
        bundle: Bundle? = null,
        list: List<Intent.() -> Unit>? = null,
        useActivityOptions: Boolean = true,
        bottomInTransition: Boolean = false
    ) {
        // Extras from the bundle are added first, then each lambda runs on the intent in list
        // order, so a lambda can overwrite an extra. bottomInTransition picks bottom_in with
        // fade_out, and otherwise slide_in with slide_out. The options are built even when
        // useActivityOptions is false and then dropped.
        val target = Intent(activity, act)
        bundle?.let {
            target.putExtras(it)
        }
        list?.forEach { it(target) }
        val options = if (bottomInTransition) ActivityOptions.makeCustomAnimation(
            context,
            R.anim.bottom_in,
            R.anim.fade_out
        ).toBundle()
        else ActivityOptions.makeCustomAnimation(
            context,
            R.anim.slide_in,
            R.anim.slide_out
        ).toBundle()
        if (useActivityOptions) {
            startActivity(target, options)
        } else {
            startActivity(target, null)
        }
    }

    fun startActivityForResult(
        act: Class<*>,
        requestCode: Int,
        bundle: Bundle? = null,
        list: List<Intent.() -> Unit>? = null,
        useActivityOptions: Boolean = true,
        bottomInTransition: Boolean = false
    ) {
        // Builds the intent and animation exactly as startActivity2 does, but delivers the result
        // to this fragment under requestCode.
        val target = Intent(activity, act)
        bundle?.let {
            target.putExtras(it)
        }
        list?.forEach { it(target) }
        val options = if (bottomInTransition) ActivityOptions.makeCustomAnimation(
            context,
            R.anim.bottom_in,
            R.anim.fade_out
        ).toBundle()
        else ActivityOptions.makeCustomAnimation(
            context,
            R.anim.slide_in,
            R.anim.slide_out
        ).toBundle()
        if (useActivityOptions) {
            startActivityForResult(target, requestCode, options)
        } else {
            startActivityForResult(target, requestCode, null)
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
