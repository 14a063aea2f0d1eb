/*
 * Response envelope that adds a nullable data field of type Css to the inherited status and
 * message.
 */
package com.tornera.fantasy.api.model.enums

import com.tornera.fantasy.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResCss : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: Css? = null
}
