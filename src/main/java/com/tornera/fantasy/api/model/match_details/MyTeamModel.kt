/*
 * Holds one user's team for a match as Gson decodes it, plus helpers that derive a display name,
 * points, credits and prize state from those fields. The isWon flags read winAmount, winBonus and
 * winGadgetList, and getWonTooltipText and isWonMultiplePrize build on those flags. The top-level
 * getPlayerRoleList sorts a team's players by name in place, then splits them into role groups.
 * The set and order of those groups depend on the sport string, and each role that has players
 * gets one PlayerRoleModel.
 */
package com.tornera.fantasy.api.model.match_details

import android.content.Context
import app.network3.formatDouble
import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.response.ExtraWin
import java.io.Serializable
import java.text.DecimalFormat
import com.tornera.fantasy.main.PlayerRoles

open class MyTeamModel : Serializable {

    @SerializedName("_id")
    var teamId: String? = null
        get() = field ?: userTeamId ?: ""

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
     * Equality rests on userId alone, so two teams of the same user compare equal. Any object that
     * is not a MyTeamModel is treated as having a null userId, so it matches only when this userId
     * is null too.
     */
    override fun equals(other: Any?): Boolean {
        val firstController = this.userId
        val secondController = if (other is MyTeamModel) other.userId else null
        return firstController == secondController
    }

    /**
     * Example: username "u1" with teamName "T1" gives "u1 (T1)", teamName alone gives "T1", and no
     * teamName gives "" even when a username is set.
     */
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
        // The pattern keeps at most one fraction digit and drops a zero one, so 72.36 shows as
        // "72.4" and 80.0 shows as "80".
        val point = DecimalFormat("##.#").format(myPoint)
        return point
    }

    fun getCredits(): String {
        var credits = 0.0
        // Adds up playerPoints for every player, counting a null as 0, then formats the total with
        // two decimal places through formatDouble. An empty team gives the formatted form of 0.0.
        playerList.forEach { model ->
            credits += model.playerPoints?.toDouble() ?: 0.0
        }
        return credits.formatDouble(decimalPlaces = 2)
    }

    val isWon: Boolean get() {
        // True when any of the three prize kinds is present; isWonMultiplePrize counts the same
        // three flags.
        return isWonAmount || isWonBonus || isWonGadgets
    }
    val isWonSingleGadget: Boolean get() {
        // The elvis operator binds tighter than == and >, so a null list counts as size 0 and
        // reads false in both checks.
        return winGadgetList?.size ?: 0 == 1
    }
    val isWonMultipleGadgets: Boolean get() {
        return winGadgetList?.size ?: 0 > 1
    }
    val isWonGadgets: Boolean get() {
        return !(winGadgetList.isNullOrEmpty())
    }
    val isWonAmount: Boolean get() {
        // A null, zero or negative amount counts as not won; the same holds for the bonus below.
        return (winAmount ?: 0.0) > 0
    }
    val isWonBonus: Boolean get() {
        return (winBonus ?: 0.0) > 0
    }
    /**
     * Joins the formatted amount, the won_bonus string and each gadget's string form. "<br>" is
     * added only between non-empty parts, so the result never starts with one, and nothing won
     * gives "". Example: amount 50 and bonus 10 give the formatted 50, then "<br>", then won_bonus
     * filled with the formatted 10.
     */
    fun getWonTooltipText(context: Context): String{
        var wonText = ""
        if (isWonAmount){
            wonText = "${winAmount?.formatDouble(decimalPlaces = 2)}"
        }
        if(isWonBonus){
            if(wonText.isNotEmpty()){
                wonText+="<br>"
            }
            wonText+="${context.getString(R.string.won_bonus, winBonus?.formatDouble(decimalPlaces = 2))}"
        }
        if(isWonGadgets){
            if(wonText.isNotEmpty()){
                wonText+="<br>"
            }
            wonText+="${winGadgetList?.joinToString("<br>") ?: ""}"
        }
        return wonText
    }
    val isWonMultiplePrize: Boolean get() {
        // Counts prize kinds, not items: an amount plus one gadget gives true, while three gadgets
        // alone give false.
        var wonPrizeCount = 0
        if(isWonAmount){
            wonPrizeCount++
        }
        if(isWonBonus){
            wonPrizeCount++
        }
        if(isWonGadgets){
            wonPrizeCount++
        }
        return wonPrizeCount>1
    }
}

/**
 * Sorts the receiver itself, so the caller's list is reordered, then filters it once per role.
 * Filtering keeps the sorted order, so each group is alphabetical by playerName. A category
 * outside the five handled gives an empty list. Players whose role is not listed for the category
 * are left out of every group.
 */
fun ArrayList<MyTeamPlayerModel>.getPlayerRoleList(gameCategory: String): ArrayList<PlayerRoleModel> {
    val size = this.size

    if (size > 1) {
        // compareValues orders a null playerName before any non-null name. A list of zero or one
        // element is left as it is.
        sortWith { o1: MyTeamPlayerModel, o2: MyTeamPlayerModel ->
            compareValues(
                o1.playerName,
                o2.playerName
            )
        }
    }

    val playerRoleList = ArrayList<PlayerRoleModel>()

    // The match is exact and case-sensitive, so a lower-case "cricket" falls into no branch.
    when (gameCategory) {
        "CRICKET" -> {
            //WK
            run {
                // Each run block repeats one pattern. It collects the players with one role, names
                // the group after the first collected player's playerRole, and adds the group only
                // when it is non-empty.
                val playerRoleModel = PlayerRoleModel()

                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    // A player is placed only when playerRole equals the PlayerRoles constant
                    // under ==.
                    if (player.playerRole == PlayerRoles.WK) rolePlayers.add(player)
                }
                playerRoleModel.players = rolePlayers
                // With no matching player the roleName is null, but the emptiness check below
                // drops such a group before it can be returned.
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                // players was just set to a non-null list, so the safe call always runs and only
                // emptiness decides.
                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //BAT
            run {
                // Cricket groups come out in the order WK, BATS, ALLR, BWL, whatever order the
                // players had in the input.
                val playerRoleModel = PlayerRoleModel()
                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.BATS) rolePlayers.add(player)
                }

                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //ALL
            run {
                val playerRoleModel = PlayerRoleModel()
                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.ALLR) rolePlayers.add(player)
                }

                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //BOWL
            run {
                val playerRoleModel = PlayerRoleModel()
                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.BWL) rolePlayers.add(player)
                }

                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }
        }
        "BASKETBALL" -> {
            //Center
            run {
                // Basketball groups come out in the order C, PF, PG, SF, SG.
                val playerRoleModel = PlayerRoleModel()

                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.C) rolePlayers.add(player)
                }
                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Power Forward
            run {
                val playerRoleModel = PlayerRoleModel()
                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.PF) rolePlayers.add(player)
                }

                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Point Guard
            run {
                val playerRoleModel = PlayerRoleModel()
                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.PG) rolePlayers.add(player)
                }

                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Small Forward
            run {
                val playerRoleModel = PlayerRoleModel()
                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.SF) rolePlayers.add(player)
                }

                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Shooting Guard
            run {
                val playerRoleModel = PlayerRoleModel()
                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.SG) rolePlayers.add(player)
                }

                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }
        }
        "BASEBALL" -> {
            //CT Catcher
            run {
                // Baseball groups come out in the order CT, P, IF, OF.
                val playerRoleModel = PlayerRoleModel()

                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.CT) rolePlayers.add(player)
                }
                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Pitcher
            run {
                val playerRoleModel = PlayerRoleModel()

                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.P) rolePlayers.add(player)
                }
                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Infield
            run {
                val playerRoleModel = PlayerRoleModel()

                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.IF) rolePlayers.add(player)
                }
                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Outfield
            run {
                val playerRoleModel = PlayerRoleModel()

                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.OF) rolePlayers.add(player)
                }
                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }
        }
        "FOOTBALL" -> {
            //GK
            run {
                // Football groups come out in the order GK, DEF, MID, FWD.
                val playerRoleModel = PlayerRoleModel()

                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.GK) rolePlayers.add(player)
                }
                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //DEFENDER
            run {
                // DEF is also used by the kabaddi branch, so the same role constant forms a group
                // in either sport.
                val playerRoleModel = PlayerRoleModel()

                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.DEF) rolePlayers.add(player)
                }
                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //MID
            run {
                val playerRoleModel = PlayerRoleModel()

                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.MID) rolePlayers.add(player)
                }
                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //FORWARD
            run {
                val playerRoleModel = PlayerRoleModel()

                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.FWD) rolePlayers.add(player)
                }
                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }
        }
        "KABADDI" -> {
            //Defender
            run {
                // Kabaddi groups come out in the order DEF, ALLR, RAID; ALLR is the same constant
                // the cricket branch groups.
                val playerRoleModel = PlayerRoleModel()

                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.DEF) rolePlayers.add(player)
                }
                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //All Rounder
            run {
                val playerRoleModel = PlayerRoleModel()

                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.ALLR) rolePlayers.add(player)
                }
                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Raider
            run {
                val playerRoleModel = PlayerRoleModel()

                val rolePlayers = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.RAID) rolePlayers.add(player)
                }
                playerRoleModel.players = rolePlayers
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }
        }
    }
    // The groups hold the receiver's own player objects, not copies, so a change to a player shows
    // in both places.
    return playerRoleList
}
