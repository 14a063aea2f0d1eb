/*
 * Three redirect targets whose keys repeat their constant names, UPCOMMING included.
 */
package com.tornera.fantasy

enum class Redirection(private val type: String) {
    HOME("HOME"),
    NOTIFICATION("NOTIFICATION"),
    UPCOMMING ("UPCOMMING")
}
