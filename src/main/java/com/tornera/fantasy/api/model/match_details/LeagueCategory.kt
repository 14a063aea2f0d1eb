/*
 * Describes a league category that Gson reads from JSON, with an optional title, remark and image
 * and a non-null position number.
 */
package com.tornera.fantasy.api.model.match_details

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LeagueCategory(
    /**
     * Name of category.
     */
    @SerializedName("sTitle")
    val sTitle: String?,

    @SerializedName("nPosition")
    val nPosition: Int,

    @SerializedName("sRemark")
    val sRemark: String?,

    @SerializedName("sImage")
    val sImage: String?
) : Serializable
