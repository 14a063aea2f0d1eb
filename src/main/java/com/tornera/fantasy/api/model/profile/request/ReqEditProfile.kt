/*
 * Profile edit request body that Gson writes under the same keys User reads, but with location ids
 * as Int and the pin code as Long, where User holds strings.
 */
package com.tornera.fantasy.api.model.profile.request

import com.google.gson.annotations.SerializedName

class ReqEditProfile {

    @SerializedName("iCountryId")
    var countryId: Int? = null

    @SerializedName("iStateId")
    var stateId: Int? = null

    @SerializedName("iCityId")
    var cityId: Int? = null

    @SerializedName("nPinCode")
    var pin: Long? = null

    @SerializedName("sName")
    var fullName: String? = null

    @SerializedName("eGender")
    var gender: String? = null

    @SerializedName("dDob")
    var dob: String? = null

    @SerializedName("sAddress")
    var myAddress: String? = null
}
