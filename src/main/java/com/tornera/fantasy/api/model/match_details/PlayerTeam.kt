/*
 * Serializable team identity attached to a player: id, key, name, short name and image. Key and
 * name default to empty strings.
 */
package com.tornera.fantasy.api.model.match_details

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor for Gson to use.
 */
data class PlayerTeam(
        @field:SerializedName("iTeamId")
        var iTeamId: String = "",
        @field:SerializedName("sKey")
        var sKey: String = "",
        @field:SerializedName("sName")
        var sName: String = "",
        @field:SerializedName("sShortName")
        var sShortName: String? = null,
        @field:SerializedName("sImage")
        var teamImage: String? = null,
) : Serializable
