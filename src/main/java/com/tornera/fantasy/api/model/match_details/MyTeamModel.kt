package com.tornera.fantasy.api.model.match_details

import android.content.Context
import app.network3.formatDouble
import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.response.ExtraWin
import java.io.Serializable
import java.text.DecimalFormat

open class MyTeamModel : Serializable {

    @SerializedName("_id")
    private var teamId: String? = null

    @SerializedName("iUserTeamId")
    var userTeamId: String? = null

    @SerializedName("iUserId")
    var userId: String? = null

    @SerializedName("nRank")
    var rank: Int? = 0

    @SerializedName("iMatchId")
    var matchId: String? = null

    @SerializedName("sUserName")
    var username: String? = null

    @SerializedName("sTeamName")
    var teamName: String? = null

    @SerializedName("nTotalPoints")
    var totalPoints: Double = 0.0

    @SerializedName("nPrice")
    var winAmount: Double? = null

    @SerializedName("nBonusWin")
    var winBonus: Double? = 0.0

    @SerializedName("aExtraWin")
    var winGadgetList: List<ExtraWin>? = null

    @SerializedName("aPlayers")
    var playerList: ArrayList<MyTeamPlayerModel> = ArrayList()

    @SerializedName("sProPic")
    var profilePic: String? = null

    var isMyTeam = false

    /**
     * Equality uses userId only. Two teams of one user compare equal, and so do two teams with a
     * null userId.
     */
    override fun equals(other: Any?): Boolean {
        val firstController = this.userId
        val secondController = if (other is MyTeamModel) other.userId else null
        return firstController == secondController
    }

    fun getTeamDisplayName(): String {
        return if (username != null && teamName != null) {
            "$username ($teamName)"
        } else if (teamName != null) {
            "$teamName"
        } else {
            ""
        }
    }

    fun getTeamPoints(): String {
        val myPoint = totalPoints
        // One decimal at most: 45.0 gives "45" and 123.47 gives "123.5".
        val point = DecimalFormat("##.#").format(myPoint)
        return point
    }

    /**
     * Prefers "_id", then "iUserTeamId", then an empty string.
     */
    fun getTeamId() = teamId ?: userTeamId ?: ""

    fun setTeamId(teamId: String?) {
        this.teamId = teamId
    }

    /**
     * Sums each player's playerPoints, counting null as zero, and formats the sum to two decimals.
     */
    fun getCredits(): String {
        var credits = 0.0
        playerList.forEach { model ->
            credits += model.playerPoints?.toDouble() ?: 0.0
        }
        return credits.formatDouble(decimalDigits = 2)
    }

    fun isWon():Boolean{
        return isWonAmount() || isWonBonus() || isWonGadgets()
    }
    fun isWonSingleGadget(): Boolean{
        // A null gadget list counts as zero gadgets.
        return winGadgetList?.size ?: 0 == 1
    }
    fun isWonMultipleGadgets(): Boolean{
        return winGadgetList?.size ?: 0 > 1
    }
    fun isWonGadgets(): Boolean{
        return !(winGadgetList.isNullOrEmpty())
    }
    fun isWonAmount(): Boolean{
        return (winAmount ?: 0.0) > 0
    }
    fun isWonBonus(): Boolean{
        return (winBonus ?: 0.0) > 0
    }
    /**
     * Lines are joined with "<br>" in the order amount, bonus, gadgets. The result is empty when
     * nothing was won. Gadgets are rendered through their toString.
     */
    fun getWonTooltipText(context: Context): String{
        var wonText = ""
        if (isWonAmount()){
            wonText = "${winAmount?.formatDouble(decimalDigits = 2)}"
        }
        if(isWonBonus()){
            if(wonText.isNotEmpty()){
                wonText+="<br>"
            }
            wonText+="${context.getString(R.string.won_bonus, winBonus?.formatDouble(decimalDigits = 2))}"
        }
        if(isWonGadgets()){
            if(wonText.isNotEmpty()){
                wonText+="<br>"
            }
            wonText+="${winGadgetList?.joinToString("<br>") ?: ""}"
        }
        return wonText
    }
    /**
     * Counts kinds of prize, not items, so several gadgets count once.
     */
    fun isWonMultiplePrize():Boolean{
        var wonPrizeCount = 0
        if(isWonAmount()){
            wonPrizeCount++
        }
        if(isWonBonus()){
            wonPrizeCount++
        }
        if(isWonGadgets()){
            wonPrizeCount++
        }
        return wonPrizeCount>1
    }
}
