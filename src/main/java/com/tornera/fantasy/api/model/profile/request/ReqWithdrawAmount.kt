/*
 * Withdrawal request body carrying one amount, as a Float, under nAmount.
 */
package com.tornera.fantasy.api.model.profile.request

import com.google.gson.annotations.SerializedName

class ReqWithdrawAmount {

    @SerializedName("nAmount")
    var withdraw_amount: Float? = null

}
