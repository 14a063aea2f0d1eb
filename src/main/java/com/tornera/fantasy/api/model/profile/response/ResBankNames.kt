/*
 * Holds a bank-names response whose JSON data key is read into bankData, which stays null until
 * Gson sets it.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse
import java.io.Serializable

class ResBankNames : BaseResponse(), Serializable {
    @SerializedName("data")
    var bankData: BankData? = null
}
