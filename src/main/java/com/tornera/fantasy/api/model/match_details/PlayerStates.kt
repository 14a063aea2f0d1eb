/*
 * Counts of how often a player was taken as a player, captain, vice-captain or twelfth man, mapped
 * from snake_case JSON keys.
 */
package com.tornera.fantasy.api.model.match_details

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlayerStates : Serializable {

    @SerializedName("captain_taken_count")
    var captainTakenCount: Int? = null
    @SerializedName("player_taken_count")
    var playerTakenCount: Int? = null
    @SerializedName("twelfth_man_taken_count")
    var twelfthManTakenCount: Int? = null
    @SerializedName("vice_captain_taken_count")
    var viceCaptainTakenCount: Int? = null
}
