/*
 * Four complaint states decoded by Gson from one-letter codes; a code not listed here deserializes
 * to null instead of failing.
 */
package com.tornera.fantasy.api.model.enums

import com.google.gson.annotations.SerializedName

enum class ComplaintStatus {
    @SerializedName("D")
    Declined,

    @SerializedName("I")
    InProgress,

    @SerializedName("P")
    Pending,

    @SerializedName("R")
    Resolved
}
