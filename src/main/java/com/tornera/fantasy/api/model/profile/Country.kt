/*
 * Gson-mapped country whose string id is what State.countryId refers to.
 */
package com.tornera.fantasy.api.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Country : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("country_name")
    var countryName: String? = null
}
