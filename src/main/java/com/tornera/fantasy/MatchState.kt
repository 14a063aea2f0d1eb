/*
 * A match is upcoming, live or completed; value holds the lower-case form.
 */
package com.tornera.fantasy

enum class MatchState(val value: String) {
    UPCOMING("upcoming"),
    LIVE("live"),
    COMPLETED("completed")
}
