/*
 * Holds one player role's bounds and its candidate players, deserialized from JSON and passed
 * around as Serializable. Selection state lives on each player's isPlayerSelected flag, and the
 * helpers count or sum only the selected entries.
 */
package com.tornera.fantasy.api.model.match_details

import android.content.Context
import com.tornera.fantasy.main.PlayerRoles
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlayerRoleModel : Serializable {


    @SerializedName("nMin")
    var minPlayer: Int? = null
    @SerializedName("nMax")
    var maxPlayer: Int? = null

    @SerializedName("sName")
    var roleName: PlayerRoles? = null

    @SerializedName("players")
    var players: ArrayList<MyTeamPlayerModel>? = null

    /**
     * Returns an empty string when roleName is null or when the resource lookup throws.
     */
    fun getPlayerRoleFullName(context: Context): String {
        return try {
            roleName?.let {
                context.getString(it.getFullNameRes())
            }
        } catch (e: Exception) {
            ""
        } ?: ""
    }

    fun getTotalSelectedPlayerCount(): Int {
        return players?.filter { it.isPlayerSelected }?.count() ?: 0
    }

    /**
     * Counts only selected players whose team sKey equals teamKey. Players with no team are never
     * counted.
     */
    fun getTeamSelectedCount(teamKey: String): Int {
        return players?.filter { it.isPlayerSelected && it.team?.sKey == teamKey }?.count()
                ?: 0
    }

    /**
     * Sums playerPoints over selected players and skips null values. For example, selected players
     * with 8.5 and 9.0 give 17.5. A null list gives 0.
     */
    fun getTotalSelectedCredit(): Float {
        var credit = 0f
        players?.filter { it.isPlayerSelected }?.let { filteredPlayers ->
            filteredPlayers.forEach { playerModel ->
                playerModel.playerPoints?.let { pointsCredit ->
                    credit += pointsCredit
                }
            }
        }
        return credit
    }

    fun isBelowMinimum(): Boolean {
        // Returns false when players is null. Otherwise minPlayer must be set, because it is
        // force-unwrapped.
        return players?.let { list -> list.count { it.isPlayerSelected } < minPlayer!! } ?: false
    }

}
