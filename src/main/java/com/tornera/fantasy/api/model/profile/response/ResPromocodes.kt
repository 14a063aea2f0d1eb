/*
 * Adds to BaseResponse a "data" array parsed into Promocode items and held as promocodeList, which
 * stays null if the key is absent.
 */
package com.tornera.fantasy.api.model.profile.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.Promocode

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class ResPromocodes : BaseResponse(), Serializable{

    @SerializedName("data")
    var promocodeList: ArrayList<Promocode>? = null
}
