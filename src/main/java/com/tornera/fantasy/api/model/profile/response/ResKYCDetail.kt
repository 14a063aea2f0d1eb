/*
 * Gson model of a KYC detail reply with a check that both documents are accepted.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.KycStatus

data class ResKYCDetail(
    @SerializedName("data")
    var kyc: KYCDetail? = null

) : BaseResponse() {
    /**
     * True only when aadhar and pan are both ACCEPTED; any null along either chain gives false.
     */
    fun isKycDone(): Boolean {
        if (kyc?.aadhar?.kycStatus == KycStatus.ACCEPTED && kyc?.pan?.kycStatus == KycStatus.ACCEPTED) {
            return true
        }
        return false
    }
}
