/*
 * Gson maps _id and sName into id and name; either may be null.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName

class Bank {
    @SerializedName("_id")
    var id: String? = null

    @SerializedName("sName")
    var name: String? = null
}
