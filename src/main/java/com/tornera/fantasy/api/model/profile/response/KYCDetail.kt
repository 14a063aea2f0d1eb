/*
 * Gson fills the oPan and oAadhaar keys into two nullable KYCDetailModel fields, and either field
 * stays null when its key is missing.
 */
package com.tornera.fantasy.api.model.profile.response

import com.tornera.fantasy.api.model.profile.KYCDetailModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KYCDetail(
    @SerializedName("oPan") var pan: KYCDetailModel? = null,
    @SerializedName("oAadhaar") var aadhar: KYCDetailModel? = null) : Serializable
