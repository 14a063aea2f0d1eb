/*
 * Response carrying an uploaded image's location, read from the data key as an S3Image.
 */
package com.tornera.fantasy.api.model.more.response

import com.tornera.fantasy.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

class ResGetImagePath : BaseResponse(){
    @SerializedName("data")
    var image: S3Image? = null
}
