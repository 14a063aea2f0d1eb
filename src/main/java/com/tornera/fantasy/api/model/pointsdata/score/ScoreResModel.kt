/*
 * Holds one score entry; team scores and wickets may be null, other fields are non-null.
 */
package com.tornera.fantasy.api.model.pointsdata.score

data class ScoreResModel(
        val display_overs: Double,
        val display_score: String,
        val home_score: Int?,
        val away_score: Int?,
        val home_wickets: Int?,
        val away_wickets: Int?,
        val number: Int,
        val type: String
)
