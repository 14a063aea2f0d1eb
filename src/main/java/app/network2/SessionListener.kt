/*
 * Callback for an expired session; RetrofitProvider may hold one or null.
 */
package app.network2

interface SessionListener {
    fun onSessionExpired()
}
