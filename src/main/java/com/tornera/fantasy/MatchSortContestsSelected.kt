/*
 * The five contest sort keys: popularity, prize pool, spots, winners and entry.
 */
package com.tornera.fantasy

enum class MatchSortContestsSelected(private val type: String) {
    POPULARITY("popularity"),
    PRIZE_POOL("prizepool"),
    SPOTS("spots"),
    WINNERS("winners"),
    ENTRY("entry")
}
