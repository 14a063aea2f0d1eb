/*
 * Holds one scoring event of a player, named either by an Int code or by name and action strings.
 * It totals the event's action amount and points across repeated addData calls.
 */
package com.tornera.fantasy.api.model.match_details

import java.io.Serializable

class PlayerAttribute : Serializable {
    var eventName: Int? = null
    var eventAction: Double? = null
    var points: Double? = 0.0
    var eventNameStr: String? = null
    var eventActionStr: String? = null

    constructor() {}
    constructor(eventName: Int, eventAction: Double?, points: Double?) {
        this.eventName = eventName
        this.eventAction = eventAction
        this.points = points
    }

    constructor(eventNameStr: String, eventActionStr: String, points: Double?) {
        this.eventNameStr = eventNameStr
        this.eventActionStr = eventActionStr
        this.points = points
    }

    constructor(eventName: Int) {
        this.eventName = eventName
    }

    /**
     * Null arguments are skipped and a null total counts as 0.0, so addData(2, 1.5) on an instance
     * built from an Int gives eventAction 2.0 and points 1.5.
     */
    fun addData(integer: Int?, d: Double?) {
        if (integer != null) {
            eventAction = (eventAction ?: 0.0) + integer!!
        }
        if (d != null) {
            points = (points ?: 0.0) + d!!
        }
    }

    /**
     * Sums the same way as the Int overload, but the action amount arrives as a Double.
     */
    fun addData(d: Double?, d1: Double?) {
        if (d != null) {
            eventAction = (eventAction ?: 0.0) + d!!
        }
        if (d1 != null) {
            points = (points ?: 0.0) + d1!!
        }
    }

}
