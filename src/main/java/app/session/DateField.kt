/*
 * Keeps a day, a zero-based month and a year, plus their dd-MM-yyyy text, which starts at today's
 * date when created. getApiDate converts that text into a timestamp string for the API.
 */
package app.session

import app.util.AppUtils
import java.util.Calendar
import java.util.Locale

class DateField {
    var day = 0
    var month = 0
    var year = 0
    var date = ""

    fun getApiDate(): String {
        if (date.isNotEmpty()) {
            return AppUtils.convertDateFormat(date, "dd-MM-yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", isUTC = false)
        }
        return ""
    }

    fun setDate(d: Int, m: Int, y: Int) {
        day = d
        month = m
        year = y
        // The month is stored zero-based, as Calendar gives it, so it is shifted by one for the
        // text: day 5 and month 2 give "05-03-" followed by the year.
        date = "${String.format(Locale.US, "%02d", day)}-${String.format(Locale.US, "%02d", month + 1)}-$year"
    }

    init {
        val cal = Calendar.getInstance()
        setDate(cal[Calendar.DAY_OF_MONTH], cal[Calendar.MONTH], cal[Calendar.YEAR])
    }
}
