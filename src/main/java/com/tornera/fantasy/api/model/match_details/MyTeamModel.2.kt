package com.tornera.fantasy.api.model.match_details

import com.tornera.fantasy.main.PlayerRoles

/**
 * Groups this team's players by role for the given sport and returns one PlayerRoleModel per
 * non-empty role, in a fixed role order. For example, CRICKET with Zed (BATS), Amit (WK), Bo
 * (BATS) and Cy, whose role is none of the four, gives [WK: Amit] then [BATS: Bo, Zed]. Cy appears
 * in no group.
 */
fun ArrayList<MyTeamPlayerModel>.getPlayerRoleList(gameCategory: String): ArrayList<PlayerRoleModel> {
    val size = this.size

    // Sorts the receiver in place, so the caller's list is reordered by playerName as a side
    // effect. Every group below is filled by walking this sorted list, which is why players within
    // a group come out in name order. compareValues puts a null name before any non-null one. The
    // size check only skips work, since sorting zero or one element changes nothing.
    if (size > 1) {
        sortWith { o1: MyTeamPlayerModel, o2: MyTeamPlayerModel ->
            compareValues(
                o1.playerName,
                o2.playerName
            )
        }
    }

    val playerRoleList = ArrayList<PlayerRoleModel>()

    // gameCategory is matched exactly and case-sensitively. Any other value, including a
    // lower-case one, falls through every branch and an empty list is returned.
    when (gameCategory) {
        "CRICKET" -> {
            //WK
            run {
                val playerRoleModel = PlayerRoleModel()

                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    // Each group compares playerRole with a single constant, so a player lands in
                    // at most one group. A player whose role is not listed for this sport is
                    // dropped without notice.
                    if (player.playerRole == PlayerRoles.WK) playerList1.add(player)
                }
                playerRoleModel.players = playerList1
                // Every player in the list matched the constant above, so roleName ends up equal
                // to that constant. On an empty list it would be null, but such a group is never
                // added.
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                // Empty groups are skipped, so the result holds anywhere from zero to four groups
                // here. A position in the result therefore does not identify a role.
                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //BAT
            run {
                val playerRoleModel = PlayerRoleModel()
                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.BATS) playerList1.add(player)
                }

                playerRoleModel.players = playerList1
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //ALL
            run {
                val playerRoleModel = PlayerRoleModel()
                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.ALLR) playerList1.add(player)
                }

                playerRoleModel.players = playerList1
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //BOWL
            run {
                val playerRoleModel = PlayerRoleModel()
                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.BWL) playerList1.add(player)
                }

                playerRoleModel.players = playerList1
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }
        }
        "BASKETBALL" -> {
            //Center
            run {
                val playerRoleModel = PlayerRoleModel()

                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    // Basketball groups come out as C, PF, PG, SF, SG. This order is set by the
                    // sequence of blocks, not by the data.
                    if (player.playerRole == PlayerRoles.C) playerList1.add(player)
                }
                playerRoleModel.players = playerList1
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Power Forward
            run {
                val playerRoleModel = PlayerRoleModel()
                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.PF) playerList1.add(player)
                }

                playerRoleModel.players = playerList1
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Point Guard
            run {
                val playerRoleModel = PlayerRoleModel()
                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.PG) playerList1.add(player)
                }

                playerRoleModel.players = playerList1
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Small Forward
            run {
                val playerRoleModel = PlayerRoleModel()
                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.SF) playerList1.add(player)
                }

                playerRoleModel.players = playerList1
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Shooting Guard
            run {
                val playerRoleModel = PlayerRoleModel()
                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.SG) playerList1.add(player)
                }

                playerRoleModel.players = playerList1
                playerRoleModel.roleName = playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }
        }
        "BASEBALL" -> {
            //CT Catcher
            run {
                val playerRoleModel = PlayerRoleModel()

                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    // Baseball groups come out as CT, P, IF, OF, whatever order the players arrive
                    // in.
                    if (player.playerRole == PlayerRoles.CT) playerList1.add(player)
                }
                playerRoleModel.players = playerList1
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Pitcher
            run {
                val playerRoleModel = PlayerRoleModel()

                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.P) playerList1.add(player)
                }
                playerRoleModel.players = playerList1
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Infield
            run {
                val playerRoleModel = PlayerRoleModel()

                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.IF) playerList1.add(player)
                }
                playerRoleModel.players = playerList1
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Outfield
            run {
                val playerRoleModel = PlayerRoleModel()

                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.OF) playerList1.add(player)
                }
                playerRoleModel.players = playerList1
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }
        }
        "FOOTBALL" -> {
            //GK
            run {
                val playerRoleModel = PlayerRoleModel()

                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    // Football groups come out as GK, DEF, MID, FWD.
                    if (player.playerRole == PlayerRoles.GK) playerList1.add(player)
                }
                playerRoleModel.players = playerList1
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //DEFENDER
            run {
                val playerRoleModel = PlayerRoleModel()

                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.DEF) playerList1.add(player)
                }
                playerRoleModel.players = playerList1
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //MID
            run {
                val playerRoleModel = PlayerRoleModel()

                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.MID) playerList1.add(player)
                }
                playerRoleModel.players = playerList1
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //FORWARD
            run {
                val playerRoleModel = PlayerRoleModel()

                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.FWD) playerList1.add(player)
                }
                playerRoleModel.players = playerList1
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }
        }
        "KABADDI" -> {
            //Defender
            run {
                val playerRoleModel = PlayerRoleModel()

                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    // DEF is the same constant the FOOTBALL branch uses, so one role value selects
                    // defenders in both sports.
                    if (player.playerRole == PlayerRoles.DEF) playerList1.add(player)
                }
                playerRoleModel.players = playerList1
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //All Rounder
            run {
                val playerRoleModel = PlayerRoleModel()

                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    // ALLR is the same constant the CRICKET branch uses for all-rounders.
                    if (player.playerRole == PlayerRoles.ALLR) playerList1.add(player)
                }
                playerRoleModel.players = playerList1
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }

            //Raider
            run {
                val playerRoleModel = PlayerRoleModel()

                val playerList1 = ArrayList<MyTeamPlayerModel>()

                for (player in this) {
                    if (player.playerRole == PlayerRoles.RAID) playerList1.add(player)
                }
                playerRoleModel.players = playerList1
                playerRoleModel.roleName =
                    playerRoleModel.players?.firstOrNull()?.playerRole

                playerRoleModel.players?.let { if (it.isNotEmpty()) playerRoleList.add(playerRoleModel) }
            }
        }
    }
    // The groups hold the same player objects as the receiver, not copies, so changing a player
    // through a group also changes it in the receiver.
    return playerRoleList
}
