/*
 * Immutable Gson model of a social login reply: a token, a message, a status code and a user
 * record. It does not extend BaseResponse, so it declares message and status itself. Every
 * property is nullable, so a key missing from the JSON leaves it null rather than failing.
 */
package com.tornera.fantasy.api.model.login.response

import com.google.gson.annotations.SerializedName

data class ResSocialLogin(
    @SerializedName("Authorization")
    val authorization: String?,
    @SerializedName("data")
    val data: Data?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: Int?
) {
    /**
     * User record in which each property matches one JSON key; id is read from the _id key, and
     * the nested oSocial object carries a single sType string.
     */
    data class Data(
        @SerializedName("bIsEmailVerified")
        val bIsEmailVerified: Boolean?,
        @SerializedName("bIsInternalAccount")
        val bIsInternalAccount: Boolean?,
        @SerializedName("bIsKycApproved")
        val bIsKycApproved: Boolean?,
        @SerializedName("bIsMobVerified")
        val bIsMobVerified: Boolean?,
        @SerializedName("dCreatedAt")
        val dCreatedAt: String?,
        @SerializedName("ePlatform")
        val ePlatform: String?,
        @SerializedName("eStatus")
        val eStatus: String?,
        @SerializedName("_id")
        val id: String?,
        @SerializedName("nLoyaltyPoints")
        val nLoyaltyPoints: Int?,
        @SerializedName("oSocial")
        val oSocial: OSocial?,
        @SerializedName("sEmail")
        val sEmail: String?,
        @SerializedName("sMobNum")
        val sMobNum: String?,
        @SerializedName("sName")
        val sName: String?,
        @SerializedName("sReferCode")
        val sReferCode: String?,
        @SerializedName("sReferLink")
        val sReferLink: String?,
        @SerializedName("sUsername")
        val sUsername: String?
    ){
        data class OSocial(
            @SerializedName("sType")
            val sType: String?
        )
    }
}
