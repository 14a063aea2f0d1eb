/*
 * Describes one match's summary as Gson parses it from snake_case JSON keys, and is Serializable
 * so the whole object can be written out and read back.
 */
package com.tornera.fantasy.api.model.match_details

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field starts as null, so any key missing from the JSON stays null rather than taking a
 * default value.
 */
class DetailMatchModel : Serializable {
    @SerializedName("close_date")
    var closeDate: String? = null

    @SerializedName("close_datetime")
    var closeDatetime: String? = null

    @SerializedName("close_time")
    var closeTime: String? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("match_format")
    var matchFormat: String? = null

    @SerializedName("match_key")
    var matchKey: String? = null

    @SerializedName("season_name")
    var seasonName: String? = null

    @SerializedName("season_team_a_name")
    var seasonTeamAName: String? = null

    @SerializedName("season_team_b_name")
    var seasonTeamBName: String? = null

    @SerializedName("short_name")
    var shortName: String? = null

    @SerializedName("status")
    var status: String? = null
}
