/*
 * Groups a list of leagues under a title; both start null.
 */
package com.tornera.fantasy.api.model.match_details

class LeaguesPopularityModel {
    var leaguesList: ArrayList<LeaguesModel>? = null
    var title: String? = null
}
