/*
 * Holds one rank band of a prize breakup and formats it for display: the rank span as text and the
 * prize as a share of a contest price.
 */
package com.tornera.fantasy.api.model.private_league.response

import app.network3.formatDouble
import app.network3.formatNumberString
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WinningPrice : Serializable {

    @SerializedName("nRankFrom")
    var rankFrom: Int? = null
    @SerializedName("nRankTo")
    var rankTo: Int? = null
    @SerializedName("nPrizePer")
    var prize: String? = null

    fun getFromToRankString(): String {
        if (rankFrom == null || rankTo == null)
            return ""

        // Equal bounds give one number, e.g. 3 and 3; 4 and 10 give a "4 - 10" span.
        if (rankFrom == rankTo)
            return rankFrom.toString().formatNumberString()

        return "${rankFrom.toString().formatNumberString()} - ${rankTo.toString().formatNumberString()}"

    }

    // Prize is a percentage of the contest price; an unparsable percentage counts as 1
    fun getDisplayPrize(contestPrice: Double): String {
        // E.g. prize "50" and contestPrice 200 give 50 × 200 / 100 = 100 before formatDouble(2); a
        // null prize gives "".
        return prize?.let { it.toDoubleOrNull() ?: 1.0 }?.times(contestPrice)?.div(100)?.formatDouble(2) ?: ""
    }

}
