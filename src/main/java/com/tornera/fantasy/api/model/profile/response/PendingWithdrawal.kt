/*
 * Gson maps the id and nAmount keys, and the amount is kept as a String rather than a number.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName

data class PendingWithdrawal(
    @SerializedName("id") var withdrawId: String? = null,
    @SerializedName("nAmount") var amount: String? = null)
