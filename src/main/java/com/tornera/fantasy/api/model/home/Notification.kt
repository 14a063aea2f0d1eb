/*
 * Holds one notification parsed by Gson. Title and message cannot be set from outside, and status
 * and creation time stay private behind getTime and isRead.
 */
package com.tornera.fantasy.api.model.home

import app.util.toOrderString
import com.google.gson.annotations.SerializedName
import java.util.Date

class Notification {

    @SerializedName("sTitle")
    var title: String? = null
        private set

    @SerializedName("sMessage")
    var message: String? = null
        private set

    @SerializedName("eStatus")
    private var status: Int? = null

    @SerializedName("dCreatedAt")
    private var dateTime: Date? = null
    /**
     * Returns an empty string when no creation date was sent.
     */
    fun getTime(): String {
        return dateTime?.toOrderString("dd MMM, hh:mm a") ?: ""
    }

    fun isRead(): Boolean {
        // Only status 1 counts as read. Null or any other value is unread.
        return status == 1
    }
}
