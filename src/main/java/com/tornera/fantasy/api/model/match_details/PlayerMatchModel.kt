/*
 * Gson-mapped view of one player's record within a match: display flag, credit and point values,
 * captain, vice-captain and selection counts, and a nested summary of the match itself. Every
 * field is nullable, so missing JSON keys arrive as null.
 */
package com.tornera.fantasy.api.model.match_details

import com.google.gson.annotations.SerializedName

data class PlayerMatchModel(
        @field:SerializedName("bShow") val show: Boolean?,
        @field:SerializedName("_id") val id: String?,
        @field:SerializedName("nCaptainBy") val captainBy: Int?,
        @field:SerializedName("nFantasyCredit") val fantasyCredit: Float?,
        @field:SerializedName("nScoredPoints") val scoredPoints: Double?,
        @field:SerializedName("nSeasonPoints") val seasonPoints: Float?,
        @field:SerializedName("nSetBy") val setBy: Int?,
        @field:SerializedName("nViceCaptainBy") val viceCaptainBy: Int?,
        @field:SerializedName("oMatch") val match: OMatch?,
        @field:SerializedName("sName") val name: String?,
) {


    /**
     * Nested match summary read from the "oMatch" object. Its "sName" key lands in shortname, so
     * it differs from the outer player name.
     */
    data class OMatch(
            @field:SerializedName("dStartDate") val startDate: String?,
            @field:SerializedName("eFormat") val format: String?,
            @field:SerializedName("iMatchId") val matchId: String?,
            @field:SerializedName("sName") val shortname: String?,
    )


}
