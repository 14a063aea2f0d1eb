/*
 * Holds one transaction record that Gson fills from the JSON keys named in the annotations. Every
 * stored field is nullable and stays null when its key is absent.
 */
package com.tornera.fantasy.api.model.profile.transactions

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

class Transaction : Serializable {
    @SerializedName("dActivityDate")
    var date: String? = null

    @SerializedName("sRemarks")
    var remarks: String? = null

    @SerializedName("nAmount")
    var amount: Float? = null

    @SerializedName("nBonus")
    var bonus: Float? = null

    @SerializedName("eTransactionType")
    var transactionType: String? = null

    @SerializedName("id")
    var id: String? = null
        /**
         * Only this class or Gson's reflective field writes can set id; other code can only read
         * it.
         */
        private set

    @SerializedName("eType")
    var type: String? = null

    @SerializedName("iTransactionId")
    var iTransactionId: String? = null

    /**
     * This getter has no backing field, so Gson neither reads nor writes it. It returns true only
     * when type, lowercased, starts with "cr": "Credit" gives true, while "Dr" or null gives
     * false.
     */
    val isCredit: Boolean
        get() = if (type != null) {
            type!!.lowercase(Locale.getDefault()).startsWith("cr")
        } else {
            false
        }
}
