/*
 * KYC review states keyed by one-letter codes; value repeats the JSON letter where a plain String
 * is needed.
 */
package com.tornera.fantasy.api.model.enums

import com.google.gson.annotations.SerializedName

enum class KycStatus (val value: String) {

    @SerializedName("P")
    PENDING("P"),

    @SerializedName("A")
    ACCEPTED("A"),

    @SerializedName("R")
    REJECTED("R"),

    @SerializedName("N")
    NOT_UPLOADED("N")
}
