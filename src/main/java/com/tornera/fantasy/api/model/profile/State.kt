/*
 * Gson-mapped state; countryId links it to Country.id, and City.stateId refers back to this id.
 */
package com.tornera.fantasy.api.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class State : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("state_name")
    var stateName: String? = null

    @SerializedName("country_id")
    var countryId: String? = null

    /**
     * Nullable, so a missing key reads as null rather than false.
     */
    @SerializedName("is_restricted")
    var isRestricted: Boolean? = null
}
