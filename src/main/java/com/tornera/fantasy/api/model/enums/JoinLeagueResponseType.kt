/*
 * Decodes the upper-case outcome codes of a league join reply; Gson maps any code not listed here
 * to null, so callers then get no constant.
 */
package com.tornera.fantasy.api.model.enums

import com.google.gson.annotations.SerializedName

enum class JoinLeagueResponseType {
    @SerializedName("SUCCESS")
    Success,


    @SerializedName("REFRESH_LEAGUE")
    RefreshLeague,

    @SerializedName("INSUFFICIENT_BALANCE")
    InsufficientBalance,

    @SerializedName("OTHER")
    Other

}
