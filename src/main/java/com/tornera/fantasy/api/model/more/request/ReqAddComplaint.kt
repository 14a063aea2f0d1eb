/*
 * Request body for adding a complaint, written by Gson under the server's key names; only the
 * image may be null.
 */
package com.tornera.fantasy.api.model.more.request

import com.tornera.fantasy.api.model.enums.ComplaintType

import com.google.gson.annotations.SerializedName

data class ReqAddComplaint(
    @SerializedName("sTitle")
    val sTitle: String,
    @SerializedName("sDescription")
    val sDescription: String,
    @SerializedName("eType")
    val eType: ComplaintType,
    @SerializedName("sImage")
    val sImage: String?,
)
