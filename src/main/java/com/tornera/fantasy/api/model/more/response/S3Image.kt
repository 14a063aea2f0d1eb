/*
 * Image location pair: a URL under sUrl and a path under sPath.
 */
package com.tornera.fantasy.api.model.more.response

import com.google.gson.annotations.SerializedName

data class S3Image(
    @SerializedName("sUrl")
    val sUrl: String,
    @SerializedName("sPath")
    val sPath: String,
)
