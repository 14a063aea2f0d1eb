/*
 * Extends BaseResponse, and Gson reads the data array into transactions; it stays null when
 * absent.
 */
package com.tornera.fantasy.api.model.profile.transactions

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse
import java.io.Serializable

class TransactionResponseModel : BaseResponse(), Serializable {
    @SerializedName("data")
    var transactions: List<Transaction>? = null
}
