/*
 * Single-method contract: implementers supply refresh(), called with no arguments or result.
 */
package app.network3

interface Refreshable {
    fun refresh()
}
