/*
 * Gson model of a reply whose data key holds a nullable list of KYC disclaimer entries.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse

data class ResKYCDisclaimer(

    @SerializedName("data")
    var kycDisclaimer: ArrayList<KYCDisclaimer>? = null

) : BaseResponse()
