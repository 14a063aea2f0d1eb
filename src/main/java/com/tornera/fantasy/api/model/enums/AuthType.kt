/*
 * Two auth modes, each decoded from a one-letter JSON code that value repeats.
 */
package com.tornera.fantasy.api.model.enums

import com.google.gson.annotations.SerializedName

enum class AuthType(val value: String) {
    @SerializedName("L")
    LOGIN("L"),
    @SerializedName("V")
    VERIFICATIONS("V")
}
