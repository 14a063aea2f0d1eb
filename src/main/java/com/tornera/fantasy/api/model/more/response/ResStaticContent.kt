/*
 * Response holding several static pages as an ArrayList under data, and each page may carry its
 * own subPages.
 */
package com.tornera.fantasy.api.model.more.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.more.StaticPageModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class ResStaticContent : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ArrayList<StaticPageModel>? = null
}
