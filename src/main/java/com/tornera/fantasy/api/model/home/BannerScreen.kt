/*
 * Banner target screens keyed by JSON codes; value repeats each code, and a code outside this list
 * decodes to null under Gson.
 */
package com.tornera.fantasy.api.model.home

import com.google.gson.annotations.SerializedName

enum class BannerScreen(val value: String) {
    @SerializedName("CR")
    CREATE_LEAGUE("CR"),

    @SerializedName("S")
    REFER_FRIEND("S"),

    @SerializedName("D")
    DEPOSIT("D"),

    @SerializedName("L")
    LINK("L"),

    @SerializedName("")
    UNKNOWN(""),

    @SerializedName("ST")
    STATIC("ST")
}
