/*
 * Keys for filter groups, each with a readable lower-case label in value; Filtered uses these as
 * its key.
 */
package com.tornera.fantasy.api.model.enums

enum class FilterListTypes(val value: String) {
    ENTRY("entry"),
    NUMBER_OF_TEAMS("number of teams"),
    PRIZE_POOL("prize pool"),
    CONTEST_TYPE("contest type"),
    LEAGUE_TYPE("league type")
}
