/*
 * Gson reads the eStatus and sInfo keys; Kotlin code can't reassign status after parsing, but it
 * can replace the message.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KYCDisclaimer(
    @SerializedName("eStatus") val status: String? = null,
    @SerializedName("sInfo") var disclaimerMessage: String? = null
) : Serializable
