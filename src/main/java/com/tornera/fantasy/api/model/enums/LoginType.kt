/*
 * Login channels mapped to the codes E, M and T; value holds the same letter as the Gson name.
 */
package com.tornera.fantasy.api.model.enums

import com.google.gson.annotations.SerializedName

enum class LoginType (val value: String) {

    @SerializedName("E")
    EMAIL("E"),

    @SerializedName("M")
    MOBILE("M"),

    @SerializedName("T")
    TRUECALLER("T")
}
