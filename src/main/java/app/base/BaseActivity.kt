/*
 * A base screen that subclasses extend by supplying a layout id and an init() hook. onCreate sets
 * the layout, themes the window, records the screen with the injected tracker, starts a one-time
 * fetch of active sports into HomeAct's shared live value, and then calls init(). A locale
 * delegate takes part at each step: it wraps the base context, the application context and the
 * AppCompat delegate, records on pause and recreates on resume. The fragment helpers all funnel
 * into showFragment, and the launch helpers into openActivity or openActivityForResult.
 */
package app.base

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.locale.LocaleDelegate
import app.locale.LocaleDelegateImpl
import app.locale.LocaleHelper
import app.network2.ApiManager
import app.network2.RetrofitProvider
import app.network3.NetworkChecker
import app.network3.PrefsManager
import app.network3.getJsonArray
import app.network3.getJsonInt
import app.network3.hideKeyboard
import app.network3.hideKeyboardForView
import app.network3.resetFontScale
import app.session.BoolLiveDataHolder
import app.ui2.LocalCache
import app.util.ScreenTracker
import com.tornera.fantasy.FantasyApp
import com.tornera.fantasy.R
import com.tornera.fantasy.api.service.HomeModule
import com.tornera.fantasy.helper.top_snack_bar.TopSnackbar
import com.tornera.fantasy.main.dashboard.HomeAct
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.Locale

/**
 * Subclasses must implement getLayoutId and init. rootView is assigned only inside onCreate, so
 * the snackbar methods must not run before then.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Koin resolves this lazily with this activity as the parameter, so it is built on first
     * access; sessionManager returns this same instance.
     */
    val prefs : PrefsManager by inject { parametersOf(this) }

    val sessionManager: PrefsManager get() = prefs

    private val apiManager : ApiManager by inject()

    private val navigator : ScreenTracker by inject()

    private val stateHolder : BoolLiveDataHolder by inject()

    /** The session state: true once a token is saved, false once the session is cleared. */
    val appStateHolder: BoolLiveDataHolder get() = stateHolder

    /**
     * This exposes the Lazy itself, so callers read .value and the checker is created on the first
     * read.
     */
    val connectivity: Lazy<NetworkChecker> = inject()

    /**
     * Koin resolves this with this activity as the parameter. showProgress and hideProgress act on
     * it, and getProgressDialogInstance hands it out.
     */
    private val progressDialog : LocalCache by inject { parametersOf(this) }

    private val config : BoolLiveDataHolder by inject()

    abstract fun getLayoutId(): Int

    /**
     * Created at construction, so it is ready when the framework calls attachBaseContext, which
     * happens before onCreate.
     */
    private val localeManager: LocaleDelegate = LocaleDelegateImpl()

    fun getProgressDialogInstance() = progressDialog

    fun getCache() = apiManager


    override fun attachBaseContext(newBase: Context) {
        // Wrapping here makes the resources this activity loads follow the delegate's locale from
        // the start.
        super.attachBaseContext(localeManager.wrapBaseContext(newBase))
    }

    override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        var context = super.createConfigurationContext(overrideConfiguration)
        // Every configuration context derived from this activity also passes through
        // LocaleHelper.applyLocale.
        context = LocaleHelper.applyLocale(context!!)
        return context!!
    }

    override fun getApplicationContext(): Context {
        return localeManager.wrapApplicationContext(super.getApplicationContext())
    }

    override fun getDelegate(): AppCompatDelegate {
        return localeManager.wrapAppCompatDelegate(super.getDelegate())
    }


    /**
     * This holds the android.R.id.content view. Reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView : View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the layout is inflated after the direction is set.
        localeManager.updateLayoutDirection(this)
        setContentView(getLayoutId())

        try {
            // Any failure in resetFontScale is swallowed so that screen creation carries on;
            // onResume does the same.
            resetFontScale(resources.configuration)
        } catch (e: Exception) {

        }

        val window = window
        val background = resources.getDrawable(R.drawable.gradient_theme)
        // This flag lets the window draw the status bar area, so with a transparent status bar
        // colour the gradient shows behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(android.R.color.transparent)
        window.setBackgroundDrawable(background)


        // With no arguments this tracks getScreenName() under this activity's class.
        navigateTo()

        // Load the active sports once when they are not known yet
        if (HomeAct.eventLiveData.value == null){
            // The request runs in lifecycleScope and is cancelled if this activity is destroyed
            // first. The null check reads the shared HomeAct value, so any screen created while it
            // is still null starts its own request. Any thrown error is printed and ignored.
            lifecycleScope.launch {
                try {
                    // The HomeModule service is created from the Retrofit instance on each fetch.
                    val sportResponse = get<RetrofitProvider>().getRetrofit()!!.create(HomeModule::class.java)
                    val o = sportResponse.getActiveSports()
                    // Data is stored only when status is 200. For example, a status of 500 leaves
                    // the value null, so the next screen created fetches again.
                    if (o.asJsonObject.getJsonInt("status") == 200) {
                        HomeAct.eventLiveData.value = o.getJsonArray("data")
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        rootView = findViewById(android.R.id.content)

        // init runs last, so subclasses can rely on the content view, the window setup and
        // rootView.
        init()
    }

    abstract fun init()

    /** The key this screen's calls are registered under; some screens name it getActivityTag(). */
    open fun getCacheKey(): String? = getActivityTag()

    /**
     * Both this and getCacheKey default to null. With both null, onDestroy cancels nothing.
     */
    open fun getActivityTag(): String? = null

    override fun onDestroy() {
        super.onDestroy()
        // Calls registered under the key the subclass returns are cancelled; a null key skips this
        // step.
        getCacheKey()?.let { apiManager.cancelCalls(it) }

    }

    override fun onPause() {
        super.onPause()
        // The locale is recorded on pause so that onResume can compare it and recreate the screen
        // if it changed.
        localeManager.updateLocale()
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        localeManager.recreateIfLocaleChanged(this)
        try {
            resetFontScale(resources.configuration)
        } catch (e: Exception) {

        }
    }

    /**
     * Nothing happens while the activity is finishing or the fragment's state is saved. The
     * fragment's simple class name serves as both the back stack name and the tag, so two
     * instances of one class share a tag. Exceptions are printed and never reach the caller.
     */
    protected fun showFragment(
        fragment: Fragment,
        containerViewId: Int,
        addToBackStack: Boolean,
        animate: Boolean = true,
        arguments: Bundle? = null,
        add: Boolean = true,
        bottomAnimation:Boolean = false
    ) {
        try {
            if (!isFinishing && !fragment.isStateSaved) {
                hideKeyboard()
                val transaction = supportFragmentManager.beginTransaction()
                if (animate) {
                    if(bottomAnimation){
                        transaction.setCustomAnimations(R.anim.bottom_in, R.anim.fade_out,R.anim.fade_in,R.anim.bottom_out)
                    }else{
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right)
                    }
                }
                val title = fragment.javaClass.simpleName
                if (addToBackStack) {
                    transaction.addToBackStack("" + title)
                }
                arguments?.let {
                    fragment.arguments = it
                }
                if (add) {
                    transaction.add(containerViewId, fragment, title)
                    transaction.commit()
                } else {
                    transaction.replace(containerViewId, fragment, title)
                    transaction.commit()
                }
                // This runs the commit at once, so the fragment is attached by the time the method
                // returns.
                supportFragmentManager.executePendingTransactions()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * addFragment and replaceFragment forward every argument unchanged. replaceFragment therefore
     * adds, not replaces, unless add = false is passed.
     */
    fun addFragment(fragment: Fragment, containerViewId: Int, addToBackStack: Boolean, animate: Boolean = true,
                    arguments: Bundle? = null, add: Boolean = true, bottomAnimation: Boolean = false) =
        showFragment(fragment, containerViewId, addToBackStack, animate, arguments, add, bottomAnimation)

    /** Shows fragment in the container, first emptying the back stack when clearBackStack is set. */
    fun openFragment(fragment: Fragment, containerViewId: Int, addToBackStack: Boolean, clearBackStack: Boolean = false,
                     arguments: Bundle? = null, animate: Boolean = true) {
        // Popping with a null name and the INCLUSIVE flag empties the whole back stack
        // synchronously. The new fragment is then always added with the side animation.
        if (clearBackStack) supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        showFragment(fragment, containerViewId, addToBackStack, animate, arguments)
    }

    fun replaceFragment(fragment: Fragment, containerViewId: Int, addToBackStack: Boolean, animate: Boolean = true,
                        arguments: Bundle? = null, add: Boolean = true, bottomAnimation: Boolean = false) =
        showFragment(fragment, containerViewId, addToBackStack, animate, arguments, add, bottomAnimation)

    /**
     * This and the three helpers below all call findViewById directly; none of them stores a
     * result.
     */
    fun <T : View> findViewByIdCached(id: Int): T = findViewById(id)

    fun <T : View> findCachedViewById(id: Int): T = findViewById(id)

    open fun <T : View> findCachedView(id: Int): T = findViewById(id)

    fun <T : View> findViewCached(id: Int): T = findViewById(id)

    /**
     * One fragment is popped when the back stack is not empty. Otherwise, or if the pop throws,
     * the call falls back to onBackPressed.
     */
    open fun navigateBack() {
        if (!isFinishing) {
            hideKeyboard()
            if (supportFragmentManager.backStackEntryCount > 0) {
                try {
                    supportFragmentManager.popBackStack()
                } catch (e: Exception) {
                    e.printStackTrace()
                    onBackPressed()
                }

            } else {
                onBackPressed()
            }
        }
    }


    fun closeScreen() {
        finish()
        // This runs after finish(), using whatever view still has focus; with no focused view
        // nothing is hidden.
        currentFocus?.let { it.hideKeyboardForView(this) }
    }

    /**
     * Flags are added one at a time. The animation options are always built but passed only when
     * animate is true.
     */
    fun openActivity(
        act: Class<*>,
        bundle: Bundle? = null,
        flags: List<Int>? = null,
        animate: Boolean = true,
        bottomAnimation: Boolean = false
    ) {
        val intent = Intent(this, act)
        bundle?.let {
            intent.putExtras(it)
        }
        if (!flags.isNullOrEmpty()) {
            for (flag in flags) {
                intent.addFlags(flag)
            }
        }
        val options: Bundle = if (bottomAnimation) {
            ActivityOptions.makeCustomAnimation(applicationContext, R.anim.bottom_in, R.anim.fade_out).toBundle()
        } else {
            ActivityOptions.makeCustomAnimation(applicationContext, R.anim.slide_in, R.anim.slide_out).toBundle()
        }
        if (animate) {
            startActivity(intent, options)
        } else {
            startActivity(intent)
        }
    }

    /**
     * The overload without requestCode goes to openActivity and the one with it goes to
     * openActivityForResult. openScreen uses the default flags and animation.
     */
    fun launchActivity(act: Class<*>, bundle: Bundle? = null, flags: List<Int>? = null, animate: Boolean = true, bottomAnimation: Boolean = false) =
        openActivity(act, bundle, flags, animate, bottomAnimation)

    fun launchActivity(act: Class<*>, requestCode: Int, bundle: Bundle? = null, flags: List<Int>? = null, animate: Boolean = true, bottomAnimation: Boolean = false) =
        openActivityForResult(act, requestCode, bundle, flags, animate, bottomAnimation)

    fun openScreen(act: Class<*>, requestCode: Int, bundle: Bundle? = null) = openActivityForResult(act, requestCode, bundle)

    /**
     * requestCode defaults to 0, which is what the result callback receives unless the caller
     * passes one.
     */
    fun openActivityForResult(
        act: Class<*>,
        requestCode: Int = 0,
        bundle: Bundle? = null,
        flags: List<Int>? = null,
        animate: Boolean = true,
        bottomAnimation: Boolean = false
    ) {
        val intent = Intent(this, act)
        bundle?.let {
            intent.putExtras(it)
        }
        if (!flags.isNullOrEmpty()) {
            for (flag in flags) {
                intent.addFlags(flag)
            }
        }
        val options: Bundle = if (bottomAnimation) {
            ActivityOptions.makeCustomAnimation(applicationContext, R.anim.bottom_in, R.anim.fade_out).toBundle()
        } else {
            ActivityOptions.makeCustomAnimation(applicationContext, R.anim.slide_in, R.anim.slide_out).toBundle()
        }
        if (animate) {
            startActivityForResult(intent, requestCode, options)
        } else {
            startActivityForResult(intent, requestCode)
        }
    }

    fun showProgress() {
        try {
            // The dialog is shown only when it is not already showing, so repeated calls do not
            // stack. Errors are logged under the same tag that hideProgress uses.
            if (!progressDialog.isShowing)
            progressDialog.show()
        } catch (e: Exception) {
            Log.d("hideProgressError", "$e")

        }
    }

    fun hideProgress() {
        try {
            // The dialog is dismissed only while the window's root view is shown.
            if (window.decorView.rootView.isShown)
                progressDialog.dismiss()
        } catch (e: Exception) {
            Log.d("hideProgressError", "$e")

        }
    }

    /**
     * Continue opens KycPanActivity, sets kycSetupMsg and finishes this screen. Cancel only
     * dismiss the dialog.
     */
    fun showKycAlert() {
        var alertDialog = AlertDialog.Builder(this, R.style.DialogLogout)
            .setTitle("KYC Alert!!")
            .setMessage("Your KYC is not completed yet, please complete your KYC for unrestricted access.")
            .setCancelable(true)
            .setPositiveButton("Continue") { _, _ ->
                this.openActivity(KycPanActivity::class.java)
                kycSetupMsg.value = "Your KYC is on pending"
                closeScreen()
            }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }.create()

        // The dialog's buttons exist only once it is shown, so they are styled inside the show
        // listener.
        alertDialog.setOnShowListener {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                context.getDrawable(R.drawable.roundded_dark_btn)
                setTextColor(Color.WHITE)
            }
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
                context.getDrawable(R.drawable.roundded_dark_btn)
                setTextColor(Color.BLACK)
            }
        }
        alertDialog.show()
    }

    /**
     * Overrides must call super. A null snackbar layout skips the background, and the message is
     * still shown.
     */
    @CallSuper
    open fun showSuccessMessage(message: String) {
        val snackbar = TopSnackbar.make(rootView, message, 0)

        val view = snackbar.layout
        if (view != null) {
            view.background = ContextCompat.getDrawable(FantasyApp.instance, R.drawable.top_snackbar_success_container)
        }
        snackbar.show()
    }

    @CallSuper
    open fun showErrorMessage(message: String) {
        val snackbar = TopSnackbar.make(rootView, message, 0)
        val view = snackbar.layout
        if (view != null) {
            view.background = ContextCompat.getDrawable(FantasyApp.instance, R.drawable.top_snackbar_error_container)
        }
        snackbar.show()
    }

    open fun changeLanguage(locale: Locale) {
        val context = applicationContext
        // Language and country go into a preferences file named after LocaleHelper's class. For
        // example, Locale("hi", "IN") stores "hi" and "IN".
        val prefs = context.getSharedPreferences(LocaleHelper::class.java.name, Context.MODE_PRIVATE)
        prefs.edit()
            .putString("Locale.Helper.Selected.Language", locale.language)
            .putString("Locale.Helper.Selected.Country", locale.country)
            .apply()

        Locale.setDefault(locale)
        LocaleHelper.updateResources(context, locale)
        closeScreen()
        // finish() does not stop execution, so a fresh instance of the same class starts and is
        // built with the new locale.
        openActivity(this::class.java)
    }

    fun navigateTo(screen : String? = null, cls: Class<*> = this::class.java) {
        // A null or empty screen falls back to getScreenName(), which may itself return null.
        if(!screen.isNullOrEmpty())
            navigator.trackScreen(screen, cls)
        else
            navigator.trackScreen(getScreenName(), cls)
    }

    /** The name tracked for this screen; some screens name it getScreenTitle(). */
    open fun getScreenName() : String? = getScreenTitle()

    open fun getScreenTitle(): String? = null


    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

}
