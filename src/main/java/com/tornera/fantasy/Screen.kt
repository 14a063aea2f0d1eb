/*
 * Nine app screens, from sign-up to private contest, each with a readable name held in value.
 */
package com.tornera.fantasy

enum class Screen(val value: String) {
    SIGN_UP("Signup"),
    HOME("Home"),
    MY_MATCH("My match"),
    PROFILE("Profile"),
    LEAGUE("League"),
    MY_TEAM("My team"),
    LEADERBOARD("Leaderboard"),
    LOGIN("Login"),
    PRIVATE_CONTEST("Private contest")
}
