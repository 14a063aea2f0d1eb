/*
 * Holds one match's team names, IDs and scores, a result text and winner fields as nullable
 * strings, and is serializable so it can be passed whole.
 */
package com.tornera.fantasy.api.model.local

import java.io.Serializable

class TeamScoreDataLocModel : Serializable {

    var team1Name: String? = null

    var team1ID: String? = null

    var team1Score: String? = null

    var team2Name: String? = null

    var team2ID: String? = null

    var team2Score: String? = null

    var resultString: String? = null

    var winnerAbbreviation: String? = null

    var winnerTeamName: String? = null

    var winnerID: String? = null

    /**
     * Sets names, scores and result only; ID and winner fields keep their previous values, which
     * are null on a new instance.
     */
    fun addData(
        team1Name: String,
        team1Score: String,
        team2Name: String,
        team2Score: String,
        resultString: String
    ) {
        this.team1Name = team1Name
        this.team1Score = team1Score
        this.team2Name = team2Name
        this.team2Score = team2Score
        this.resultString = resultString
    }
}
