package app

/**
 * A sport's team rules from the "oRule" object of the active-sports list.
 */
class ContestConfig(val totalPlayers: Int, val maxPlayerPerTeam: Int, val lastManMaxPoint: Double)
