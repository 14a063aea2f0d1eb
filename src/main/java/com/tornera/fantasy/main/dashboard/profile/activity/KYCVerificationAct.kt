/*
 * Shows the user's KYC verification screen. On start it requests the profile and the KYC details
 * together, and keeps a progress indicator up until the KYC details arrive or fail. Once a KYC
 * detail is known, either from the server or from the default built for a 404, loadKycContent adds
 * one KycVerificationFragment and requests the KYC disclaimer. The disclaimer response is then
 * passed on to every hosted fragment that implements KycView. The profile response only refreshes
 * the user stored in the session.
 */
package com.tornera.fantasy.main.dashboard.profile.activity

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.KycStatus
import com.tornera.fantasy.api.model.profile.KYCDetailModel
import com.tornera.fantasy.api.model.profile.response.KYCDetail
import com.tornera.fantasy.api.model.profile.response.ResAadhaarCard
import com.tornera.fantasy.api.model.profile.response.ResKYCDetail
import com.tornera.fantasy.api.model.profile.response.ResKYCDisclaimer
import com.tornera.fantasy.api.model.profile.response.ResLeaderShipBoard
import com.tornera.fantasy.api.model.profile.response.ResPanCard
import com.tornera.fantasy.api.model.profile.response.ResProfile
import app.util.AppUtils
import app.util.ScreenNames
import app.base.BaseActivity
import app.network2.ApiCallback
import app.wallet.ui.KycVerificationFragment
import app.banner.presenter.KycPresenter
import app.banner.presenter.ProfilePresenter
import app.banner.view.KycView
import app.banner.view.LeaderboardView

class KYCVerificationAct : BaseActivity(), KycView, LeaderboardView {

    private val screenTag = ScreenNames.screenNameOf(KYCVerificationAct::class.java)
    override fun getScreenName(): String? = screenTag
    private lateinit var kycVerificationModel: KycPresenter
    private var kycDetail: ResKYCDetail? = null
    /**
     * Comes from the launching intent's "isProfileFilled" extra and is passed on to the fragment
     * unchanged.
     */
    private var isProfileFilled = false

    private val simpleName = KYCVerificationAct::class.java.simpleName

    /**
     * Holds the hosted fragment. It keeps loadKycContent from adding a second one and lists who
     * receives the disclaimer response.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val profilePresenter: ProfilePresenter by AppUtils.lazyValue { ProfilePresenter(this) }

    override fun getLayoutId(): Int {
        return R.layout.act_kyc_verification
    }

    override fun init() {
        // This request is independent of the KYC flow, and its result only reaches
        // onProfileUpdated.
        profilePresenter.fetchProfile(this.javaClass)
        isProfileFilled = intent.getBooleanExtra("isProfileFilled", false)
        // The presenter must exist before fetchKycDetails here and before loadKycContent reads its
        // apiHelper, or the lateinit access throws.
        kycVerificationModel = KycPresenter(this)
        // The matching hideProgress is in onKycDetail on success and in onMatchUpdate on any
        // error.
        showProgress()
        kycVerificationModel.fetchKycDetails(this.javaClass)
    }

    override fun onMatchUpdate(errorMessage: String, requestCode: Int, statusCode: Int) {
        hideProgress()
        // A 404 for the KYC details request (code 59) means the user has no KYC record yet, so the
        // screen still loads with a default detail. Any other error only shows its message and
        // loads no content.
        if (statusCode == 404 && requestCode == 59) {
            // No KYC record yet: both documents count as not uploaded
            kycDetail = ResKYCDetail(
                kyc = KYCDetail(
                    pan = KYCDetailModel(
                        kycStatus = KycStatus.NOT_UPLOADED,
                    ), aadhar = KYCDetailModel(
                        kycStatus = KycStatus.NOT_UPLOADED,
                    )
                )
            )
            loadKycContent()
        } else {
            showErrorMessage(errorMessage)
        }
    }

    override fun onLeaderboard(resLeaderShipBoard: ResLeaderShipBoard) {
    }

    override fun onProfileUpdated(resProfile: ResProfile) {
        sessionManager.saveUser(resProfile.user)
    }

    override fun onKycDetail(resKYCDetail: ResKYCDetail) {
        // The detail is stored first because loadKycContent does nothing with the fragment while
        // kycDetail is null.
        kycDetail = resKYCDetail
        loadKycContent()
        hideProgress()
    }

    override fun onAadhaarCard(resAadhaarCard: ResAadhaarCard) {
    }

    override fun onPanCard(resPanCard: ResPanCard) {
    }

    override fun onKycDisclaimer(response: ResKYCDisclaimer) {
        fragments.forEach {
            // Only fragments implementing KycView get the response. The others are skipped
            // silently.
            if (it is KycView) {
                it.onKycDisclaimer(response)
            }
        }
    }

    override fun onKycSubmitResult(baseResponse: BaseResponse) {
    }

    override fun onKycDeleteResult(baseResponse: BaseResponse) {
    }

    override fun onBaseResponse(baseResponse: BaseResponse) {
    }

    private fun loadKycContent() {
        // The fragment is created at most once. A later call with a new detail does not rebuild
        // it, so the fragment keeps the detail it was first given.
        if (kycDetail != null && fragments.isEmpty()) {
            val fragment: Fragment = KycVerificationFragment()
            // The fragment receives the detail under the key "48" and the profile flag under
            // "isProfileFilled".
            fragment.arguments = bundleOf(
                Pair("48", kycDetail), Pair("isProfileFilled", isProfileFilled)
            )
            fragments.add(fragment)
            replaceFragment(
                fragment,
                R.id.fm_kyc, false, false, fragment.arguments, true
            )
        }
        // This runs outside the guard above, so every call to loadKycContent enqueues a new
        // disclaimer request, even when the fragment already exists.
        val apiManager = kycVerificationModel.apiHelper
        val kycDisclaimerCall = apiManager.serviceModule.profileModule!!.getKYCDisclaimer()
        // 599 is the request code the presenter receives with the disclaimer response
        kycDisclaimerCall.enqueue(ApiCallback(kycVerificationModel, 599))
        apiManager.addCall(KYCVerificationAct::class.java.simpleName, kycDisclaimerCall)
    }

    override fun getCacheKey(): String? {
        // The cache key is the class's simple name, "KYCVerificationAct".
        return simpleName
    }
}
