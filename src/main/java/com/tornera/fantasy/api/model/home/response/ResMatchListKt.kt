/*
 * Extensions that reorder a match list by start time, oldest first or newest first. Each start
 * time is parsed with one fixed date pattern.
 */
package com.tornera.fantasy.api.model.home.response

import com.tornera.fantasy.api.model.home.MatchModel
import app.util.sortList
import app.util.toMillis

fun ArrayList<MatchModel>.sortByDate() {
    sortList { a, b ->
        (a.matchStartTime?.toMillis("MMMM dd, yyyy hh:mm:ss a") ?: 0L).compareTo(b.matchStartTime?.toMillis("MMMM dd, yyyy hh:mm:ss a") ?: 0L)
    }
}
fun ArrayList<MatchModel>.sortByDateDesc() {
    sortList { a, b ->
        (b.matchStartTime?.toMillis("MMMM dd, yyyy hh:mm:ss a") ?: 0L).compareTo(a.matchStartTime?.toMillis("MMMM dd, yyyy hh:mm:ss a") ?: 0L)
    }
}
