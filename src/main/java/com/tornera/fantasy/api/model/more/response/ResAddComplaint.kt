/*
 * Server reply to adding a complaint. The created complaint arrives under the data key and is null
 * if that key is absent.
 */
package com.tornera.fantasy.api.model.more.response

import com.tornera.fantasy.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResAddComplaint : BaseResponse(), Serializable {

    @SerializedName("data")
    var complaint: Complaint? = null

}
