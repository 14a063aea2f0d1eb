/*
 * Keeps one sport's squad size, per-team cap and last-man point cap; maxPlayers, teamSize and
 * playerLimit all give totalPlayers.
 */
package app

/**
 * A sport's team rules from the "oRule" object of the active-sports list.
 */
class ContestConfig(val totalPlayers: Int, val maxPlayerPerTeam: Int, val lastManMaxPoint: Double) {
    /** The same rules under the names the create-team screens read. */
    val maxPlayers get() = totalPlayers
    val maxPlayersPerTeam get() = maxPlayerPerTeam
    @JvmField val teamSize = totalPlayers
    @JvmField val playerLimit = totalPlayers
}
