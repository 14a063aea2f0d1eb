/*
 * Three sports, cricket, football and basketball, each with a lower-case key.
 */
package com.tornera.fantasy

enum class SportType(private val type: String) {
    CRICKET("cricket"),
    FOOTBALL("football"),
    BASKETBALL("basketball")
}
