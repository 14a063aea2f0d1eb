/*
 * Read-only offer entry parsed by Gson, and every field is nullable, so a key missing from the
 * JSON leaves that field null.
 */
package com.tornera.fantasy.api.model.more

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OfferModel : Serializable {
    @SerializedName("sImage")
    val offerImg1: String? = null

    @SerializedName("sTitle")
    val title: String? = null

    @SerializedName("sDescription")
    val shortDescription: String? = null

    @SerializedName("sDetail")
    val offerDetails: String? = null
}
