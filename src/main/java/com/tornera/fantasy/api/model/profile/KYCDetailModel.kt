/*
 * Carries one KYC document's review status, rejection reason, image references and card number and
 * name, all parsed by Gson.
 */
package com.tornera.fantasy.api.model.profile

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.enums.KycStatus
import java.io.Serializable

/**
 * The card number accepts either the sNo or the nNo key; if both appear, Gson keeps whichever it
 * reads last.
 */
data class KYCDetailModel(
    @SerializedName("eStatus")
    var kycStatus: KycStatus? = null,

    @SerializedName("sRejectReason")
    var sRejectReason: String? = null,

    @SerializedName("sImage")
    var panCardImage: String? = null,

    @SerializedName("sFrontImage")
    var aadharFrontImage: String? = null,

    @SerializedName("sBackImage")
    var aadharBackImage: String? = null,

    @SerializedName("sNo", alternate = ["nNo"])
    var cardNumber: String? = null,

    @SerializedName("sName")
    var cardName: String? = null
) : Serializable
