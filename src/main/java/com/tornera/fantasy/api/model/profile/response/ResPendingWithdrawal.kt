/*
 * Adds to BaseResponse a "data" object parsed as PendingWithdrawalData, which stays null when the
 * key is absent.
 */
package com.tornera.fantasy.api.model.profile.response

import com.tornera.fantasy.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

class ResPendingWithdrawal : BaseResponse() {

    @SerializedName("data")
    var data: PendingWithdrawalData? = null
}
