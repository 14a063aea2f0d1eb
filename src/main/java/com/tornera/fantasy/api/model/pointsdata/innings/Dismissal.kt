/*
 * Describes how and on which ball a batter was dismissed; fieldsman_id is the only nullable field,
 * so readers must handle it being absent.
 */
package com.tornera.fantasy.api.model.pointsdata.innings

data class Dismissal(
    val ball_number: Int,
    val bowler_id: String,
    val fieldsman_id: String?,
    val connect: String,
    val crease_position: String,
    val delivery_type: String,
    val on_strike: Boolean,
    val over_number: Int,
    val shot_type: String,
    val stroke: String,
    val type: String
)
