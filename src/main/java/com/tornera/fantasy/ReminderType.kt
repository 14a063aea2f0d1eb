/*
 * Two match reminder lead times, labelled as 15 and 30 minutes.
 */
package com.tornera.fantasy

enum class ReminderType(val type: String) {
    FIFTEEN_MINUTE("15 min"),
    THIRTY_MINUTE("30 min")
}
