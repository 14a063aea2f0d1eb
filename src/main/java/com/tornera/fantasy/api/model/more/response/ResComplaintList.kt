/*
 * Response that wraps the complaint list read from the data key; the list is null when the key is
 * missing.
 */
package com.tornera.fantasy.api.model.more.response

import com.tornera.fantasy.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class ResComplaintList : BaseResponse(), Serializable {
    @SerializedName("data")
    var complaintList: ArrayList<Complaint>? = null
}
