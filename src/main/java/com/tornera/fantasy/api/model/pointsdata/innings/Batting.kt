/*
 * Holds one side's batting totals for an innings, with per-player and partnership lists.
 */
package com.tornera.fantasy.api.model.pointsdata.innings

data class Batting(
    val balls_faced: Int,
    val fours: Int,
    val partnerships: List<Partnership>,
    val players: List<Player>,
    val run_rate: String,
    val runs: Int,
    val sixes: Int
)
