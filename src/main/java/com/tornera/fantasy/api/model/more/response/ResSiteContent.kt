/*
 * Response holding one static page under data, whereas ResStaticContent reads the same key as a
 * list.
 */
package com.tornera.fantasy.api.model.more.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.more.StaticPageModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResSiteContent : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: StaticPageModel? = null
}
