/*
 * Request body of bank account details; Gson writes each property under its annotated key, and
 * each stays null until set.
 */
package com.tornera.fantasy.api.model.profile.request

import com.google.gson.annotations.SerializedName

class ReqAddBankDetails {

    @SerializedName("sAccountHolderName")
    var bankAcName: String? = null

    @SerializedName("sAccountNo")
    var acNo: String? = null

    @SerializedName("sBankName")
    var bankName: String? = null

    @SerializedName("sBranchName")
    var branchName: String? = null

    @SerializedName("sIFSC")
    var ifsc: String? = null
}
