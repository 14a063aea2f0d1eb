/*
 * Callbacks for a KYC screen: an error callback with message, code and request code, plus results
 * for Aadhaar and PAN card lookups, the KYC detail and the disclaimer. Submitting or deleting KYC
 * data reports back as a plain BaseResponse.
 */
package app.banner.view

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.response.ResAadhaarCard
import com.tornera.fantasy.api.model.profile.response.ResKYCDetail
import com.tornera.fantasy.api.model.profile.response.ResKYCDisclaimer
import com.tornera.fantasy.api.model.profile.response.ResPanCard

interface KycView {
    fun onMatchUpdate(error: String, errorCode: Int, request: Int)
    fun onAadhaarCard(response: ResAadhaarCard)
    fun onPanCard(response: ResPanCard)
    fun onKycDetail(response: ResKYCDetail)
    fun onKycSubmitResult(it: BaseResponse)
    fun onKycDeleteResult(it: BaseResponse)
    fun onKycDisclaimer(disclaimer: ResKYCDisclaimer)
}
