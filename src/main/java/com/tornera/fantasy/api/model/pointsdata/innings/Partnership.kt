/*
 * Records one batting partnership: its players, runs and overs, with start and end held as Double
 * values.
 */
package com.tornera.fantasy.api.model.pointsdata.innings

data class Partnership(
    val dismissed_player: String,
    val end: Double,
    val overs: Int,
    val players: List<Player>,
    val runs: Int,
    val start: Double,
    val wicket_number: Int
)
