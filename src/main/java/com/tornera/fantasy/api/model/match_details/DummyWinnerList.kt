/*
 * Pairs an optional winner number with an optional string id.
 */
package com.tornera.fantasy.api.model.match_details

data class DummyWinnerList(

    val winnerItem :Int? = null,
    val id :String? = null,
)
