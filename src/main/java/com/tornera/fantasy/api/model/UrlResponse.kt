/*
 * Extends the status and message envelope with a nullable data object holding the URL pair.
 */
package com.tornera.fantasy.api.model

import com.google.gson.annotations.SerializedName

open class UrlResponse:BaseResponse() {
    @SerializedName("data")
    var urls: URL? = null
}
