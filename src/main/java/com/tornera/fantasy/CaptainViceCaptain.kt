/*
 * Names four player roles, each tied to a lower-case key string.
 */
package com.tornera.fantasy

enum class CaptainViceCaptain(private val type: String) {
    BATSMAN("batsman"),
    WICKET_KEEPER("wicket_keeper"),
    BOWLER("bowler"),
    ALL_ROUNDER("all_rounder")
}
