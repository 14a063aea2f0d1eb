/*
 * Response listing offers under data. It combines the shared BaseResponse fields with a nullable
 * list of OfferModel entries.
 */
package com.tornera.fantasy.api.model.more.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.more.OfferModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class ResOfferList : BaseResponse(), Serializable {
    @SerializedName("data")
    var offers: ArrayList<OfferModel>? = null
}
