/*
 * Holds a user's bank account details, which Gson maps from prefixed JSON keys; every field is
 * nullable, so a missing key leaves it null.
 */
package com.tornera.fantasy.api.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BankUser : Serializable {
    @SerializedName("sBankName")
    var bankName: String? = null

    @SerializedName("sAccountHolderName")
    var bankAccountName: String? = null

    @SerializedName("sAccountNo")
    var bankAccountNo: String? = null

    @SerializedName("sIFSC")
    var ifsc: String? = null

    @SerializedName("sBranchName")
    var branchName: String? = null

    /**
     * Null means the key was absent, which is not the same as false.
     */
    @SerializedName("bIsBankApproved")
    var bIsBankApproved: Boolean? = null
}
