/*
 * String shortcuts: printLog and debugLog send the text to AppUtils logging, and toTimeMillis
 * parses it through timeFromDate.
 */
package app.core.common.util

import app.util.AppUtils
import app.util.timeFromDate

fun String.printLog() = AppUtils.log(this)

fun String.debugLog() = AppUtils.logDebug(this)

/** This date text in format as epoch milliseconds, or 0 when it can't be read. */
fun String.toTimeMillis(format: String): Long = timeFromDate(format)
