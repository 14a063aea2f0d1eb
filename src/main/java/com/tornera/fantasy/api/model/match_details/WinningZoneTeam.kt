/*
 * Holds one team's row in a contest's winning zone, as read from JSON, and answers which prizes it
 * won. The predicates treat a null amount, bonus or gadget list as nothing won, and the combined
 * checks build on them.
 */
package com.tornera.fantasy.api.model.match_details

import com.tornera.fantasy.api.model.match_details.response.ExtraWin

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WinningZoneTeam : Serializable {
    @SerializedName("nRank")
    var rank: String? = null

    @SerializedName("sTeamName")
    var teamName: String? = null

    @SerializedName("nTotalPoints")
    var totalPoints: String? = null

    @SerializedName("nPrice")
    var winAmount: Double? = null

    @SerializedName("aExtraWin")
    var winGadgetList: List<ExtraWin>? = null

    @SerializedName("bTeamWinningZone")
    var isInWinningZone: Boolean? = false

    @SerializedName("nBonusWin")
    var winBonus: Double? = 0.0

    fun isWonAmount() = (winAmount ?: 0.0) > 0.0

    fun isWonBonus() = (winBonus ?: 0.0) > 0.0

    /**
     * A null list yields null, which is not equal to false, so this is true only for a non-null,
     * non-empty list.
     */
    fun isWonGadgets() = winGadgetList?.isNullOrEmpty() == false

    // True when more than one kind of prize (amount, bonus, gadgets) was won
    fun isWonMultiplePrize(): Boolean {
        // Example: amount 50.0, bonus 0.0 and one gadget give a count of 2, so the result is true;
        // the amount alone gives 1 and false.
        var count = 0
        if (isWonAmount()) count++
        if (isWonBonus()) count++
        if (isWonGadgets()) count++
        return count > 1
    }

    fun isWon() = isWonAmount() || isWonBonus() || isWonGadgets()

    fun isWonMultipleGadgets() = (winGadgetList?.size ?: 0) > 1

    fun isWonSingleGadget() = (winGadgetList?.size ?: 0) == 1
}
