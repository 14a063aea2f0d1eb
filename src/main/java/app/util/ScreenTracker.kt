/*
 * Contract for reporting a viewed screen's name together with its class.
 */
package app.util

interface ScreenTracker {
    fun <T> trackScreen(screenName: String?, clazz: Class<T>)
}
