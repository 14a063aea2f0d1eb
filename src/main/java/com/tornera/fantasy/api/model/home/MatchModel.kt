/*
 * Holds one match as Gson parses it from the server's JSON through the SerializedName keys, plus
 * getters derived from those fields. The start date in closeDateTime is turned into text by
 * matchStartDate and matchStartTime. The upcoming and past checks turn matchStartTime back into a
 * value through timeFromDate and compare it with System.currentTimeMillis(). Winnings, bonus and
 * the extra-win list drive the isWon getters, and tossWonTeamKey is matched against each Team's
 * teamId.
 */
package com.tornera.fantasy.api.model.home

import app.util.timeFromDate
import app.util.toOrderString
import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.home.response.TossActionType
import com.tornera.fantasy.api.model.match_details.response.ExtraWin
import java.io.Serializable
import java.util.Date

class MatchModel : BaseResponse(), Serializable {
    @SerializedName("_id")
    var id: String? = null

    // Falls back to the document id when no match id was sent
    @SerializedName("iMatchId")
    var matchId: String? = null
        get() = field ?: id ?: ""

    @SerializedName("sName")
    var shortName: String? = null

    @SerializedName("sInfo")
    var matchInfo: String? = null

    @SerializedName("eFormat")
    var matchFormat: String? = null

    @SerializedName("oHomeTeam")
    var teamA: Team? = null

    @SerializedName("oAwayTeam")
    var teamB: Team? = null

    /**
     * Filled from dStartDate, this is the only source of matchStartDate and matchStartTime, and so
     * of isMatchUpcoming and isPastMatch.
     */
    @SerializedName("dStartDate")
    var closeDateTime: Date? = null

    @SerializedName("nWinnings")
    var winAmount: Double? = 0.0

    @SerializedName("nBonusWin")
    var winBonus: Double? = 0.0

    @SerializedName("aExtraWin")
    var winGadgetList: List<ExtraWin>? = null

    /**
     * Stays Upcoming when eStatus is absent from the response.
     */
    @SerializedName("eStatus")
    var matchStatus: MatchStatus = MatchStatus.Upcoming

    @SerializedName("bLineupsOut")
    var lineupsOut = false

    @SerializedName("bDisabled")
    var isDisabled = false

    @SerializedName("sFantasyPost")
    var postID: String? = null

    @SerializedName("nTeams")
    var teamsCount = 0

    @SerializedName("bMatchOnTop")
    var topMatch = false

    @SerializedName("sSeasonKey")
    var seasonKey: String? = null

    @SerializedName("sSeasonName")
    var seasonName: String? = null

    @SerializedName("sKey")
    var matchKey: String? = null

    @SerializedName("isMegaContest")
    var isMegacontest: Boolean? = false

    @SerializedName("sStreamUrl")
    var streamUrl: String? = null

    @SerializedName("nJoinedLeague")
    var contestCount = 0

    @SerializedName("nPrice")
    var megaPrice: Double? = null

    @SerializedName("sLeagueText")
    var leagueText: String? = null

    /**
     * Has no SerializedName, so Gson maps it by its own name, selectedPlayer.
     */
    var selectedPlayer = 0

    @SerializedName("iTossWinnerId")
    var tossWonTeamKey: String? = null

    @SerializedName("eTossWinnerAction")
    var tossActionType: TossActionType? = null

    @SerializedName("sWinning")
    var winning: String? = null

    @SerializedName("is_gradient_flag")
    var isGradientFlag: Boolean? = false

    @SerializedName("sSponsoredText")
    var sponsorText: String? = null

    @SerializedName("bWinningZone")
    var winningZone: Boolean? = false

    @SerializedName("bScorecardShow")
    var showScorecard: Boolean = false


    /**
     * With no start date the match counts as upcoming. A start time equal to the current
     * millisecond already makes it not upcoming, because the difference must be strictly positive.
     */
    fun isMatchUpcoming(): Boolean {
        if (matchStartTime != null) {
            val startTime = matchStartTime?.timeFromDate("MMMM dd, yyyy hh:mm:ss a")
            if (startTime!! - System.currentTimeMillis() <= 0L) {
                return false
            }
        }
        return true
    }

    /**
     * With no start date the match counts as past, whereas isMatchUpcoming treats the same match
     * as upcoming. A start time exactly at the current millisecond is not past here.
     */
    fun isPastMatch(): Boolean {
        val matchStartDay = matchStartTime?.timeFromDate("MMMM dd, yyyy hh:mm:ss a")
        val millisecondsDifference = System.currentTimeMillis()
        var pastMatch = true
        if (matchStartDay != null) {
            pastMatch = matchStartDay < millisecondsDifference
        }
        return pastMatch
    }

    /**
     * A null toss key never matches, even when teamA or its teamId is null.
     */
    val isTeamAWonToss: Boolean get() {
        return tossWonTeamKey != null && tossWonTeamKey == teamA?.teamId
    }

    val isTeamBWonToss: Boolean get() {
        return tossWonTeamKey != null && tossWonTeamKey == teamB?.teamId
    }

    val matchStartDate: String?
        get() {
            if (closeDateTime != null) {
                return closeDateTime!!.toOrderString("MMMM dd, yyyy")
            }
            return null
        }

    val matchStartTime: String?
        get() {
            if (closeDateTime != null) {
                return closeDateTime!!.toOrderString("MMMM dd, yyyy hh:mm:ss a")
            }
            return null
        }

    // Prize shown in crore / lakh units when large enough
    val megaPriceDisplay: String
        get() {
            // megaPrice must be set before this is read, or the !! throws. Each branch truncates
            // with toInt: 25,000,000 gives 2.5 and shows "2 Crore", 350,000 shows "3 Lakh", and
            // 99,999 stays "99999".
            val value = megaPrice!!
            return when {
                value / 10000000 >= 1 -> {
                    "${(value / 10000000).toInt()} Crore"
                }

                value / 100000 >= 1 -> {
                    "${(value / 100000).toInt()} Lakh"
                }

                else -> value.toInt().toString()
            }
        }

    /**
     * A null amount or bonus counts as 0, so only strictly positive values count as a win.
     */
    val isWon: Boolean get() = isWonAmount || isWonBonus || isWonGadgets
    val isWonAmount: Boolean get() = (winAmount ?: 0.0) > 0
    val isWonBonus: Boolean get() = (winBonus ?: 0.0) > 0
    val isWonGadgets: Boolean get() = winGadgetList?.isNotEmpty() == true
    /**
     * A null gadget list counts as zero gadgets, so neither this getter nor isWonSingleGadget is
     * true.
     */
    val isWonMultipleGadgets: Boolean get() = winGadgetList?.size ?: 0 > 1
    val isWonSingleGadget: Boolean get() = winGadgetList?.size ?: 0 == 1

    // True when more than one kind of prize (amount, bonus, gadgets) was won
    val isWonMultiplePrize: Boolean get() {
        // The count starts at 1 for a cash win, and each of bonus and gadgets adds one. A cash win
        // plus gadgets gives 2, so the result is true; a bonus alone gives 1, so it is false.
        var prizeCount: Byte = 0
        if (isWonAmount) {
            prizeCount = 1
        }
        if (isWonBonus) {
            prizeCount++
        }
        if (isWonGadgets) {
            prizeCount++
        }
        return prizeCount > 1
    }

    /**
     * Data for one side of the match. The toss getters compare its teamId with tossWonTeamKey.
     */
    inner class Team : Serializable {
        @SerializedName("sImage")
        var teamImage: String? = null

        @SerializedName("sKey")
        var teamKey: String? = null

        @SerializedName("iTeamId")
        var teamId: String? = null

        @SerializedName("nScore")
        var teamScore: String? = null

        @SerializedName("sName")
        var teamName: String? = null

        @SerializedName("sShortName")
        var teamShortName: String? = null
    }
}
