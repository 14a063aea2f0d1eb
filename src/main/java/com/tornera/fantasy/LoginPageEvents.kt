/*
 * Two login page actions, log in or skip, each with a key.
 */
package com.tornera.fantasy

enum class LoginPageEvents(private val type: String) {
    LOGIN("login"),
    SKIP("skip")
}
