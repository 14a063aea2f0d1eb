/*
 * Models date-filter choices as four fixed singletons plus a CustomRange holding optional start
 * and end values.
 */
package app.wallet.ui

import java.util.Calendar

sealed class DateFilter {

    /**
     * Builds a fresh Calendar at midnight of the current day in the default time zone.
     */
    fun startOfTheDay(): Calendar {
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    object ThisWeek : DateFilter()
    object ThisMonth : DateFilter()
    object ThisYear : DateFilter()
    object All : DateFilter()
    /**
     * Either bound may be null; two ranges are equal exactly when their pairs are equal.
     */
    class CustomRange(val timeRange: Pair<Long?, Long?>) : DateFilter() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomRange) return false
            return timeRange == other.timeRange
        }

        override fun hashCode(): Int {
            return timeRange.hashCode()
        }

        override fun toString(): String {
            return "DateFilter(timeRange=$timeRange)"
        }
    }


}
