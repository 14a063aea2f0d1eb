/*
 * Carries the limits a private league must meet: one record for prize and one for size, both of
 * the same shape with a minimum, a maximum and a message tied to each bound. Unlike the other
 * responses here it declares its own message and status fields instead of extending BaseResponse.
 */
package com.tornera.fantasy.api.model.private_league.response

import com.google.gson.annotations.SerializedName

data class ResPrivateLeagueValidation(@SerializedName("data")
                                      val data: Data?,
                                      @SerializedName("message")
                                      val message: String?,
                                      @SerializedName("status")
                                      val status: Int?) {
    data class Data(
            @SerializedName("oPrize")
            val contestPrizeValidation: ContestPrizeAndSizeValidation?,
            @SerializedName("oSize")
            val contestSizeValidation: ContestPrizeAndSizeValidation?) {
        /**
         * Every field is nullable, so a missing bound or message reaches callers as null.
         */
        data class ContestPrizeAndSizeValidation(
                @SerializedName("_id")
                val id: String?,
                @SerializedName("nMax")
                val max: Int?,
                @SerializedName("nMin")
                val min: Int?,
                @SerializedName("sKey")
                val sKey: String?,
                @SerializedName("sMaxMessage")
                val maxMessage: String?,
                @SerializedName("sMinMessage")
                val minMessage: String?,
                @SerializedName("sName")
                val name: String?,
                @SerializedName("sTitle")
                val title: String?)
    }
}
