/*
 * Gson-mapped city record; stateId holds the parent state's id as a string, which ties it to
 * State.
 */
package com.tornera.fantasy.api.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class City : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("city_name")
    var cityName: String? = null

    @SerializedName("state_id")
    var stateId: String? = null
}
