/*
 * Response whose data object carries the stream button visibility flag, plus the shared
 * BaseResponse fields.
 */
package com.tornera.fantasy.api.model.home.response

import com.tornera.fantasy.api.model.BaseResponse
import com.google.gson.annotations.SerializedName

class ResStreamButtonVisibility : BaseResponse() {

    @SerializedName("data")
    var streamButtonVisibility : StreamButtonVisibility? = null
}
