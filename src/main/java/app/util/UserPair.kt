/*
 * Mutable holder for two nullable values, both starting as null.
 */
package app.util

import e.i.d.b0.k_2
import e.i.d.b0.p

class UserPair {
    var first: k_2? = null
    var second: p? = null
}
