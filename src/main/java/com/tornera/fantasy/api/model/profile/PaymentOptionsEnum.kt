/*
 * Payment gateway keys; each constant's SerializedName and key hold the same string, which matches
 * the JSON eKey.
 */
package com.tornera.fantasy.api.model.profile

import com.google.gson.annotations.SerializedName

enum class PaymentOptionsEnum(val key: String) {
    @SerializedName("AMAZON")
    AMAZON("AMAZON"),

    @SerializedName("CASHFREE")
    CASH_FREE("CASHFREE"),

    @SerializedName("CASHFREE_UPI")
    CASH_FREE_UPI("CASHFREE_UPI");
}
