/*
 * Holds app-wide keys and timings, and turns the event list held in HomeAct.eventLiveData into
 * sport tabs and contest rules. buildTabs and getRuleForCategory both read the latest value of
 * that live data when they are called, so they see whatever was last stored there. Each expects
 * that value to be a JsonArray or null. Each event item's oRule block supplies the player limits
 * and the last-man points cap that go into a ContestConfig.
 */
package com.tornera.fantasy

import app.ContestConfig
import app.GameCategory
import app.network3.getJsonDouble
import app.network3.getJsonInt
import app.network3.getJsonObject
import app.network3.getJsonString
import com.tornera.fantasy.main.dashboard.HomeAct
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.util.concurrent.TimeUnit

object Constants {

    object Strings {
        @JvmField var first: String = ""
        var second: String = ""
    }

    /** Extra keys the team screens share. */
    object Bundle {
        const val GAME_CATEGORY = "15"
        const val TEAM_ID = "26"
    }

    /** The team-name field and the name a team gets when it is saved with none. */
    val DEFAULT_MY_TEAM_NAME = "sTeamName" to "T1"

    enum class LoginType(private val loginType: String) {
        FACEBOOK("facebook"),
        GOOGLE("google")
    }

    /**
     * Worked values: thirtySecondsMillis is 30,000, fiveMinutesMillis is 300,000 and hourMillis is
     * 3,600,000. refreshIntervalMillis is the same 30,000, and refreshGapSeconds comes from it by
     * integer division, so 30,000 / 1000 gives 30.
     */
    object Durations {
        val thirtySecondsMillis = TimeUnit.SECONDS.toMillis(30)
        val hourMillis = TimeUnit.SECONDS.toMillis(60L * 60)
        val fiveMinutesMillis = TimeUnit.SECONDS.toMillis(5L * 60)
        /** How long the lists and the profile wait between polls of the server, in milliseconds. */
        val refreshInterval = thirtySecondsMillis
        val refreshIntervalMillis = refreshInterval
        /** The least gap, in seconds, between two starts of a screen's refresh timer. */
        val refreshGapSeconds = refreshInterval / 1000
    }

    /**
     * Builds one GameCategory for each recognised sport in the event list, all sharing
     * tabFragment, then sorts them. Items with an unknown sKey are dropped. If none remain, or the
     * list is null, a single cricket tab takes their place. That tab allows 11 players, at most 7
     * from one side, and a last-man cap of 9.0.
     */
    fun buildTabs(tabFragment: Class<*>?): ArrayList<GameCategory> {
        val eventsList: JsonArray? =
            HomeAct.eventLiveData.value as JsonArray?
        val list = ArrayList<GameCategory>()
        // An item gets position 0 unless it is a JSON object whose nPosition is present and not
        // JSON null.
        eventsList?.forEach { item ->
            val nPosition =  if(item is JsonObject && item.asJsonObject.get("nPosition")!=null && item.asJsonObject.get("nPosition")!=JsonNull.INSTANCE) item.asJsonObject.get("nPosition").asInt else 0
            val oRule = item.getJsonObject("oRule")
            // With no oRule block every limit falls to zero, so the tab still appears but with a
            // zero-limit ContestConfig.
            val nTotalPlayers = if(oRule!=null) oRule.getJsonInt("nTotalPlayers") else 0
            val nMaxPlayerOneTeam = if(oRule!=null) oRule.getJsonInt("nMaxPlayerOneTeam") else 0
            val nLastManMaxPoint =  if(oRule!=null) oRule.getJsonDouble("nLastManMaxPoint") else 0.0

            val sScoreInfoTabName = item.getJsonString("sScoreInfoTabName")
            val sScoreInfoLink = item.getJsonString("sScoreInfoLink")

            val contestConfig = ContestConfig(nTotalPlayers, nMaxPlayerOneTeam, nLastManMaxPoint)
            // sKey is upper-cased before matching, so "cricket" and "Cricket" both pick the
            // cricket tab; any other key yields null.
            val gameCategory = when (item.getJsonString("sKey").toUpperCase()) {
                "CRICKET" -> GameCategory(
                    "CRICKET",
                    tabFragment,
                    R.drawable.ic_tab_cricket,
                    R.string.cricket_tab_title,
                    nPosition,
                    contestConfig,
                    sScoreInfoTabName,
                    sScoreInfoLink
                )
                "KABADDI" -> GameCategory(
                    "KABADDI",
                    tabFragment,
                    R.drawable.ic_tab_kabaddi,
                    R.string.kabaddi_tab_title,
                    nPosition,
                    contestConfig,
                    sScoreInfoTabName,
                    sScoreInfoLink
                )
                "FOOTBALL" -> GameCategory(
                    "FOOTBALL",
                    tabFragment,
                    R.drawable.ic_tab_football,
                    R.string.football_tab_title,
                    nPosition,
                    contestConfig,
                    sScoreInfoTabName,
                    sScoreInfoLink
                )
                "BASEBALL" -> GameCategory(
                    "BASEBALL",
                    tabFragment,
                    R.drawable.ic_tab_baseball,
                    R.string.baseball_tab_title,
                    nPosition,
                    contestConfig,
                    sScoreInfoTabName,
                    sScoreInfoLink
                )
                "BASKETBALL" -> GameCategory(
                    "BASKETBALL",
                    tabFragment,
                    R.drawable.ic_tab_basketball,
                    R.string.basketball_tab_title,
                    nPosition,
                    contestConfig,
                    sScoreInfoTabName,
                    sScoreInfoLink
                )
                else -> null
            }

            // A null from an unmatched key is skipped here, so the list keeps only known sports.
            gameCategory?.let { list.add(it) }
        }
        if (list.isEmpty()) {
            list.add(
                GameCategory(
                    "CRICKET",
                    tabFragment,
                    R.drawable.ic_tab_cricket,
                    R.string.cricket_tab_title,
                    0,
                    ContestConfig(11, 7, 9.0),
                    "Scorecard", ""
                )
            )

        }
        // sortBy is stable. Positions 2, 0, 0 end up with the two zero-position tabs first, in
        // their event-list order, then the 2.
        list.sortBy { it.position }
        return list
    }

    /**
     * Finds the contest limits for one sport key. Matching is exact and case-sensitive, unlike
     * buildTabs, so "cricket" does not match "CRICKET". The loop does not stop at the first hit,
     * so when several items share a key the last one wins. With no match it returns all zeros, not
     * the 11, 7, 9.0 fallback that buildTabs uses.
     */
    fun getRuleForCategory(gameCategory: String): ContestConfig {
        var contestConfig:ContestConfig ?=null
        val eventsList: JsonArray? =
            HomeAct.eventLiveData.value as JsonArray?
        eventsList?.forEach { item ->
            if(item.getJsonString("sKey")  == gameCategory) {
                val oRule = item.getJsonObject("oRule")
                val nTotalPlayers = if (oRule != null) oRule.getJsonInt("nTotalPlayers") else 0
                val nMaxPlayerOneTeam =
                    if (oRule != null) oRule.getJsonInt("nMaxPlayerOneTeam") else 0
                val nLastManMaxPoint =
                    if (oRule != null) oRule.getJsonDouble("nLastManMaxPoint") else 0.0
                contestConfig = ContestConfig(nTotalPlayers, nMaxPlayerOneTeam, nLastManMaxPoint)
            }
        }
        return contestConfig?: ContestConfig(0, 0, 0.0)
    }
}
