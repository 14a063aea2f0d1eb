/*
 * Shows the detail screen for one promotional banner. At construction it fills two lookup maps
 * from banner screen type to title and button string resources, and it seeds the profile from the
 * session user. init() then reads the BannerModel from the launching intent, fills in the title,
 * button label, image and HTML description, and logs a selection event. Clicks go to back and
 * action listener objects that receive this activity, and checkLogin sends the user to login when
 * there is no session. Of the KYC callbacks, only onKycDetail acts: it either shows a KYC alert or
 * opens the deposit screen.
 */
package com.tornera.fantasy.main.dashboard.home.activity

import android.os.Build
import android.text.Html
import android.view.View
import app.base.BaseActivity
import app.banner.listener.BannerActionClickListener
import app.banner.listener.BannerBackClickListener
import app.banner.presenter.KycPresenter
import app.banner.view.KycView
import app.util.ScreenNames
import app.util.AppUtils
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.KycStatus
import com.tornera.fantasy.api.model.home.BannerModel
import com.tornera.fantasy.api.model.home.BannerScreen
import com.tornera.fantasy.api.model.profile.response.ResAadhaarCard
import com.tornera.fantasy.api.model.profile.response.ResKYCDetail
import com.tornera.fantasy.api.model.profile.response.ResKYCDisclaimer
import com.tornera.fantasy.api.model.profile.response.ResPanCard
import com.tornera.fantasy.api.model.profile.response.ResProfile
import com.tornera.fantasy.main.dashboard.InnerLoginAct
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct
import kotlinx.android.synthetic.main.act_banner_detail.*

class BannerDetailAct : BaseActivity(), KycView {
    private val screenKey = ScreenNames.screenNameOf(BannerDetailAct::class.java)
    private val className: String = this::class.java.simpleName
    // Both maps are keyed by BannerScreen. If a screen is missing here, the lookup in init()
    // returns null and the title or button keeps its layout text.
    private val screenTitles: HashMap<BannerScreen, Int> = HashMap()
    private val screenButtons: HashMap<BannerScreen, Int> = HashMap()

    companion object {
        const val LAYOUT_VERSION = 0
    }

    lateinit var bannerModel: BannerModel
    val presenter by lazy { KycPresenter(this) }
    private var profile = ResProfile()

    init {
        screenTitles[BannerScreen.CREATE_LEAGUE] = R.string.title_create_league
        screenTitles[BannerScreen.REFER_FRIEND] = R.string.title_refer_friend
        screenTitles[BannerScreen.DEPOSIT] = R.string.title_deposit
        // -1 marks a screen without a title
        screenTitles[BannerScreen.UNKNOWN] = -1

        screenButtons[BannerScreen.CREATE_LEAGUE] = R.string.got_it
        screenButtons[BannerScreen.REFER_FRIEND] = R.string.share
        screenButtons[BannerScreen.DEPOSIT] = R.string.deposit
        screenButtons[BannerScreen.UNKNOWN] = R.string.got_it

        // With a stored user, profile wraps it. Otherwise the default ResProfile is kept.
        sessionManager.getUser()?.run {
            profile = ResProfile()
            profile.user = this
        }

        // The flag is reset first, so it ends up true only when a stored user has a filled
        // profile. With no user it stays false.
        sessionManager.isUpdateProfile = false
        profile.user?.let {
            if (it.isProfileFilled()) {
                sessionManager.isUpdateProfile = true
            }
        }
    }

    override fun getScreenName(): String? {
        return screenKey
    }

    override fun init() {
        iv_back.setImageResource(R.drawable.ic_cross)
        iv_back.setOnClickListener(BannerBackClickListener(this))
        btn_proceed.setOnClickListener(BannerActionClickListener(this))
        intent?.run {
            // Nothing below runs when this extra is absent. bannerModel is then never assigned and
            // must not be read.
            getSerializableExtra("46")?.run {
                bannerModel = this as BannerModel
                screenTitles[bannerModel.bannerScreen]?.run {
                    if (this == -1) {
                        txt_title.text = ""
                    } else {
                        txt_title.setText(this)
                    }
                }
                screenButtons[bannerModel.bannerScreen]?.run {
                    btn_proceed.setText(this)
                }
                AppUtils.loadImage(
                    iv_banner, bannerModel.bannerImg,
                    placeholder = R.drawable.ic_placeholder
                )
                // The description is wrapped in an html tag before parsing. API 24 and above use
                // the compact-mode flag, and older versions use the single-argument overload.
                val html = "<html>${bannerModel.description}</html>"
                val htmlTextAsSpan =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(html)
                    }
                tv_banner_description.text = htmlTextAsSpan

                // The event records the banner's position under the INDEX property.
                AppUtils.sendEvent(
                    this@BannerDetailAct, Event.BANNER_SELECTED.value,
                    AppUtils.propertiesOf(Pair(EventProperty.INDEX.value, bannerModel.position))
                )
            }
        }
    }

    // Returns the session flag. When it is false, this also opens InnerLoginAct, so a caller can
    // guard an action with a single call.
    fun checkLogin(): Boolean {
        return sessionManager.isLoggedIn().apply {
            if (!this) {
                launchActivity(InnerLoginAct::class.java)
            }
        }
    }

    override fun onPanCard(resPanCard: ResPanCard) {

    }

    override fun onAadhaarCard(resAadhaarCard: ResAadhaarCard) {
    }

    override fun onKycSubmitResult(baseResponse: BaseResponse) {
    }

    override fun onKycDeleteResult(baseResponse: BaseResponse) {
    }

    override fun onKycDetail(resKYCDetail: ResKYCDetail) {
        pb_proceed.visibility = View.GONE
        // The alert appears only when an Aadhaar status is present and is not ACCEPTED. For
        // example, a missing status (null kyc, aadhar or kycStatus) goes to deposit, as does
        // ACCEPTED.
        if (resKYCDetail.kyc?.aadhar?.kycStatus != null && resKYCDetail.kyc?.aadhar?.kycStatus != KycStatus.ACCEPTED) {
            showKycAlert()
        } else {
            // Request code 104 identifies the DepositAct result when it comes back to this
            // activity.
            launchActivity(
                DepositAct::class.java,
                requestCode = 104
            )
        }
    }

    override fun onKycDisclaimer(response: ResKYCDisclaimer) {
    }

    override fun getLayoutId(): Int {
        return R.layout.act_banner_detail
    }

    override fun onMatchUpdate(errorMessage: String, errorCode: Int, requestId: Int) {

    }

    // The cache key is the runtime simple class name, so each subclass would get its own key.
    override fun getCacheKey(): String {
        return className
    }
}
