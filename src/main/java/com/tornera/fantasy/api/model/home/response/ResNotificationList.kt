/*
 * Extends BaseResponse, and Gson maps the response's data array to notifications, which stays null
 * when absent.
 */
package com.tornera.fantasy.api.model.home.response

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.Notification

class ResNotificationList : BaseResponse() {
    @SerializedName("data")
    var notifications: List<Notification>? = null
}
