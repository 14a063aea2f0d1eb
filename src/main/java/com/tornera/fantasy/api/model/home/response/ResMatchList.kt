/*
 * Match list response: the BaseResponse fields plus the MatchModel entries that Gson reads from
 * the data key.
 */
package com.tornera.fantasy.api.model.home.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.MatchModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResMatchList : BaseResponse(), Serializable {
    @SerializedName("data")
    var data : ArrayList<MatchModel>? = null
}
