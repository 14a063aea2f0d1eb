/*
 * Banner kinds S and L, which BannerModel reads from eType.
 */
package com.tornera.fantasy.api.model.home

import com.google.gson.annotations.SerializedName

enum class BannerType(val value: String) {
    @SerializedName("S")
    SCREEN("S"),

    @SerializedName("L")
    LINK("L")
}
