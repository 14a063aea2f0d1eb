/*
 * Banner list response: the shared BaseResponse fields plus the BannerModel list that Gson reads
 * from the data key.
 */
package com.tornera.fantasy.api.model.home.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.BannerModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResBannerList : BaseResponse(), Serializable {

    @SerializedName("data")
    var banners : ArrayList<BannerModel>? = null
}
