/*
 * Represents one numbered innings, naming its batting and bowling teams, and implements
 * java.io.Serializable so it can be stored or passed as serialized data.
 */
package com.tornera.fantasy.api.model.pointsdata.innings

import java.io.Serializable

data class InningsResModel(
    val batting_team: String,
    val bowling_team: String,
    val is_declared: Boolean,
    val number: Int,
    val overs_completed: Int,
    val teams: List<Team>
):Serializable
