/*
 * Models a JSON response about a user's oPan and oAadhaar records. Gson fills it by matching each
 * @SerializedName key: the outer class carries status and message and nests Data, which in turn
 * nests OAadhaar and OPan. Every property is nullable, so an absent key leaves null and callers
 * must check before use.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName

data class ResPanCard (
    @SerializedName("data")
    val `data`: Data?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: Int?
) {
    /**
     * Holds the record itself; the key "_id" maps to id and "__v" maps to v.
     */
    data class Data(
        @SerializedName("dCreatedAt")
        val dCreatedAt: String?,
        @SerializedName("dUpdatedAt")
        val dUpdatedAt: String?,
        @SerializedName("iUserId")
        val iUserId: String?,
        @SerializedName("_id")
        val id: String?,
        @SerializedName("oAadhaar")
        val oAadhaar: OAadhaar?,
        @SerializedName("oPan")
        val oPan: OPan?,
        @SerializedName("sIdfyGroupId")
        val sIdfyGroupId: String?,
        @SerializedName("__v")
        val v: Int?
    ) {
        data class OAadhaar(
            @SerializedName("dCreatedAt")
            val dCreatedAt: String?,
            @SerializedName("eStatus")
            val eStatus: String?
        )

        /**
         * sRejectReason and pendingMessage are var, so code can reassign them after parsing, while
         * the other fields stay fixed.
         */
        data class OPan(
            @SerializedName("dCreatedAt")
            val dCreatedAt: String?,
            @SerializedName("eStatus")
            val eStatus: String?,
            @SerializedName("eVerifiedBy")
            val eVerifiedBy: String?,
            @SerializedName("sDateOfBirth")
            val sDateOfBirth: String?,
            @SerializedName("sImage")
            val sImage: String?,
            @SerializedName("sName")
            val sName: String?,
            @SerializedName("sPansHashedNumber")
            val sPansHashedNumber: String?,
            @SerializedName("sRejectReason")
            var sRejectReason: String?,
            @SerializedName("pendingMessage")
            var pendingMessage: String?
        )
    }
}
