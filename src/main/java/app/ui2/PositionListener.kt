/*
 * Callback receiving one integer position each time onPosition is called.
 */
package app.ui2

interface PositionListener {
    fun onPosition(position: Int)
}
