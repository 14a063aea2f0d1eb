/*
 * Response carrying the unread notification count under data, alongside the shared BaseResponse
 * fields.
 */
package com.tornera.fantasy.api.model.home.response

import com.tornera.fantasy.api.model.BaseResponse
import com.google.gson.annotations.SerializedName

class ResNotificationCount : BaseResponse() {

    @SerializedName("data")
    var notificationCount : NotificationCount? = null
}
