/*
 * Holds an innings' bowling totals as whole-number counts, alongside a list of per-player bowling
 * figures.
 */
package com.tornera.fantasy.api.model.pointsdata.innings

data class Bowling(
    val byes: Int,
    val dot_balls: Int,
    val extras: Int,
    val leg_byes: Int,
    val maidens: Int,
    val overs: Int,
    val players: List<Player>,
    val wickets: Int,
    val wides: Int
)
