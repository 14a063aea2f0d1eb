/*
 * Seven actions on a match page, from the contest tabs to the filter, each keyed by a lower-case
 * string.
 */
package com.tornera.fantasy

enum class MatchPageAction(private val type: String) {
    CONTESTS("contests"),
    MY_CONTESTS("my_contests"),
    MY_TEAM("my_teams"),
    ENTER_CODE("entercode"),
    CREATE_CONTEST("create_contest"),
    WALLET_SELECTED("wallet_selected"),
    FILTER_SELECTED("filter_selected")
}
