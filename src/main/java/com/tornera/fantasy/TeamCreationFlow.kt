/*
 * How team creation starts: joining a contest, a new team or a copy.
 */
package com.tornera.fantasy

enum class TeamCreationFlow(val value: String) {
    JOIN_CONTEST("joinContest"),
    CREATE_NEW_TEAM("createNewTeam"),
    COPY_TEAM("copyTeam")
}
