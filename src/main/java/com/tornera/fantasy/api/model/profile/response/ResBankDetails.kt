/*
 * Wraps a bank-details response, adding to what BaseResponse declares a data property that Gson
 * fills with a BankUser.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.BankUser
import java.io.Serializable

class ResBankDetails : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: BankUser? = null
}
