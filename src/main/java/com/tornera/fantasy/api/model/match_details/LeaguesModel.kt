/*
 * Holds one contest as Gson decodes it from the server and derives display and join-eligibility
 * values from its fields on each read. totalEntries and maxEntry feed remainingEntries, which
 * feeds isLeagueFull, which isAllowJoin checks along with the join flags and teamJoinLimit.
 * updateLeagueDetails refreshes totalEntries after a join so that these derived values follow.
 */
package com.tornera.fantasy.api.model.match_details

import app.util.AppUtils
import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.enums.CashbackType
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.match_details.response.ResJoinLeague
import kotlin.ranges.IntRange
import java.io.Serializable

open class LeaguesModel() : Serializable {

    @SerializedName("_id")
    var matchLeagueId: String? = null

    @SerializedName("bMultipleEntry")
    var isMultipleEntry = false
        /**
         * The private setters keep these values read-only for callers, while Gson still fills the
         * backing fields by reflection.
         */
        private set

    @SerializedName("nTeamJoinLimit")
    var teamJoinLimit: Int? = null
        private set

    @SerializedName("oLeagueCategory")
    var leagueCategory: LeagueCategory? = null
        private set

    @SerializedName("nJoined")
    var totalEntries = 0

    @SerializedName("nMax")
    var maxEntry = 0

    @SerializedName("nMin")
    var minEntry = 0

    @SerializedName("nWinnersCount")
    var totalWinnersCount: Int? = null
        get() = field ?: 0
        private set

    @SerializedName("nPosition")
    var position = 0

    @SerializedName("bQuareLia")
    var isPrivateLeague = false
        private set

    @SerializedName("nPrice")
    var price: Double? = null

    @SerializedName("nDeductPercent")
    var deductPercent: Double? = null

    @SerializedName("nPayablePrice")
    var payablePrice: Double? = null

    @SerializedName(value = "aLeaguePrize")
    var resLeaguePrize: ArrayList<LeaguePrice>? = null

    @SerializedName("bCashbackEnabled")
    var isCashbackEnabled = false

    @SerializedName("eCashbackType")
    var cashbackType: CashbackType = CashbackType.Cash

    @SerializedName("nCashbackAmount")
    var cashbackAmount: String = ""

    @SerializedName("nTotalPayout")
    var totalPayout: Double? = null

    @SerializedName("bConfirmLeague")
    var isConfirmLeague = false
        private set

    @SerializedName("nMinCashbackTeam")
    var minCashbackTeam = 0

    @SerializedName("nLoyaltyPoint")
    var loyaltyPoints: Int? = 0

    fun hasLoyaltyPoints(): Boolean {
        // A null loyaltyPoints counts as 0, so only a positive value returns true.
        return (loyaltyPoints ?: 0) > 0
    }

    fun getTotalPayoutAmount(matchStatus: MatchStatus): Double? {
        return totalPayout
    }

    // Formats the payout in crores or lakhs where it reaches one of them
    val totalPayoutAmount: String
        get() {
        val amount: String
        // Example: totalPayout 25,000,000 divides to 2.5, which is at least 1, so the result is "2
        // Crore" because toInt truncates. 450,000 gives "4 Lakh", 99,999 gives "99999", and a null
        // payout gives "0".
        if ((totalPayout?.div(10000000) ?: 0.0) >= 1) {
            amount = "${totalPayout?.div(10000000)?.toInt()} Crore"
        } else if ((totalPayout?.div(100000) ?: 0.0) >= 1) {
            amount = "${totalPayout?.div(100000)?.toInt()} Lakh"
        } else {
            amount = "${(totalPayout ?: 0.0).toInt()}"
        }
        return amount
        }

    val winnerPercentage: String
        get() = "$winnerPercentageInNumber"

    val winnerPercentageInNumber: Int
        get() {
        val percentage = try {
            // Winners are divided by maxEntry and scaled by 100, so 30 winners of 100 entries
            // gives 30.0 before AppUtils.toRoundedInt. Any exception thrown here yields 0.
            AppUtils.toRoundedInt(((totalWinnersCount?:0).toFloat() / maxEntry.toFloat()) * 100.toFloat())
        } catch (e: Exception) {
            0
        }
        return percentage
        }

    var remainingEntries = 0
        get() = maxEntry - totalEntries

    /**
     * A null entry means the user has not joined yet, so joining is allowed. Unlimited-join
     * leagues skip the fullness check and allow another team while joinCount is below
     * teamJoinLimit. Other leagues need room: a private multiple-entry league always allows, a
     * public multiple-entry league applies the same limit, and a single-entry league the user
     * already joined refuses. Example: with limit 3, joinCount 2 gives true and joinCount 3 gives
     * false; a null joinCount, or a null limit read as 0, gives false.
     */
    fun isAllowJoin(leagueEntry: JoinedLeague?): Boolean {
        var isLeagueJoinable = false
        if (leagueEntry == null) {
            isLeagueJoinable = true
        } else if (isUnlimitedJoin) {
            leagueEntry.joinCount?.let {
                if (it < (teamJoinLimit ?: 0)){
                    isLeagueJoinable = true
                }
            }
        } else if(!isLeagueFull){
            if (isMultipleEntry && isPrivateLeague) {
                isLeagueJoinable = true
            } else if (isMultipleEntry) {
                leagueEntry.joinCount?.let {
                    if (it < (teamJoinLimit ?: 0)){
                        isLeagueJoinable = true
                    }
                }
            }
        }

        return isLeagueJoinable
    }

    /**
     * This is also true when totalEntries exceeds maxEntry, because the difference turns negative.
     */
    val isLeagueFull: Boolean
        get() = remainingEntries <= 0

    @SerializedName("bPoolPrize")
    var isPoolLeague = false

    @SerializedName("sFilterCategory")
    var filterCategory = ""

    val isPercentageLeague: Boolean
        get() = isPoolLeague

    @SerializedName("bUnlimitedJoin")
    var isUnlimitedJoin = false
        private set

    @SerializedName("sShareLink")
    var shareLink: String? = null
        private set
    
    @SerializedName("sShareCode")
    var contestCode: String? = null
        private set

    @SerializedName("sName")
    var contestName: String? = null
        private set 

    @SerializedName("nBonusUtil")
    var bonusUtil: Int? = null
        private set

    @SerializedName("sFairPlay")
    var sFairPlay : String ?= null
    @SerializedName("userJoined")
    var winningZoneTeams: List<WinningZoneTeam>? = null

    fun updateLeagueDetails(detail: ResJoinLeague.JoinLeagueDetail?) {
        // A null detail leaves the model unchanged. Only totalEntries is taken, and that moves
        // remainingEntries and isLeagueFull.
        detail?.let {
            totalEntries = it.totalEntries
        }
    }

    fun compare(range: IntRange, vararg others: IntRange) {
        IntRange(others[0].first, others[others.size - 1].last)
    }
}
