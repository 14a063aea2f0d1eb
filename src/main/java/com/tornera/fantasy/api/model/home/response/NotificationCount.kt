/*
 * Holds the unread notification count that Gson reads from the nUnreadCount JSON field.
 */
package com.tornera.fantasy.api.model.home.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NotificationCount(

    @SerializedName("nUnreadCount")
    var count : Int? = 0

) : Serializable
