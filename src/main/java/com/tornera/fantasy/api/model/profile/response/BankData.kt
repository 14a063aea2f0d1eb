/*
 * Holds the bank list that Gson reads from the response's aData key; it stays null when the key is
 * absent.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName

class BankData {
    @SerializedName("aData")
    var bankList: List<Bank>? = null
}
