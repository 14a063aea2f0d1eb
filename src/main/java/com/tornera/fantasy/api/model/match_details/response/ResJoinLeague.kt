/*
 * Result of joining a league. Data pairs an outcome key with details: the joined count, the amount
 * needed and any error messages.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.JoinLeagueResponseType

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResJoinLeague : BaseResponse(), Serializable {

    @SerializedName("data")
    var data: Data? = null

    class Data {
        /**
         * Data has a no-argument constructor, so this stays Other when the response has no sKey.
         */
        @SerializedName("sKey")
        var sKey: JoinLeagueResponseType = JoinLeagueResponseType.Other

        @SerializedName("oValue")
        var leagueDetails: JoinLeagueDetail? = null
    }

    class JoinLeagueDetail {
        @SerializedName("nJoined")
        var totalEntries: Int = 0

        @SerializedName("nAmount")
        var amountNeeded: String? = null

        @SerializedName("aErrors")
        var errorMessages: Array<String>? = null
    }
}
