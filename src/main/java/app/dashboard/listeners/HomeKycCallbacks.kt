/*
 * Turns KYC results into a home-screen prompt: of all the KycView callbacks, only onKycDetail
 * acts, asking the HomeAct to show its KYC alert, while every other result and match update is
 * ignored.
 */
package app.dashboard.listeners

import app.banner.view.KycView
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.KycStatus
import com.tornera.fantasy.api.model.profile.response.ResAadhaarCard
import com.tornera.fantasy.api.model.profile.response.ResKYCDetail
import com.tornera.fantasy.api.model.profile.response.ResKYCDisclaimer
import com.tornera.fantasy.api.model.profile.response.ResPanCard
import com.tornera.fantasy.main.dashboard.HomeAct

class HomeKycCallbacks (private val homeAct: HomeAct) : KycView {
    override fun onKycSubmitResult(baseResponse: BaseResponse) {
        // empty
    }

    override fun onKycDeleteResult(baseResponse: BaseResponse) {
        // empty
    }

    override fun onPanCard(resPanCard: ResPanCard) {
        // empty
    }

    override fun onKycDetail(resKYCDetail: ResKYCDetail) {
        // shows the KYC alert when a known Aadhaar KYC status is not accepted
        val kycStatus = resKYCDetail.kyc?.aadhar?.kycStatus
        // A null at kyc, aadhar or kycStatus skips the alert, so a missing Aadhaar record is
        // treated the same as an accepted one.
        if (kycStatus != null && kycStatus != KycStatus.ACCEPTED)
            homeAct.showKycAlert()
    }

    override fun onAadhaarCard(resAadhaarCard: ResAadhaarCard) {
        // empty
    }

    override fun onKycDisclaimer(response: ResKYCDisclaimer) {
        // empty
    }

    override fun onMatchUpdate(errorMessage: String, code: Int, subCode: Int) {
        // empty
    }
}
