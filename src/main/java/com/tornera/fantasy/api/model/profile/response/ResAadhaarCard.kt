/*
 * Gson parses a JSON response into this nested model: status and message at the top, then Data
 * holding the user's Aadhaar and PAN records side by side. Every property is nullable, so a
 * missing key leaves it null and callers must null-check each level.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName

data class ResAadhaarCard(
    @SerializedName("data")
    val data: Data?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: Int?
) {
    /**
     * Either oAadhaar or oPan can be null while the other is filled; the JSON keys _id and __v
     * land in id and v.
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
        @SerializedName("message")
        val message: String?,
        @SerializedName("oAadhaar")
        val oAadhaar: OAadhaar?,
        @SerializedName("oPan")
        val oPan: OPan?,
        @SerializedName("sIdfyGroupId")
        val sIdfyGroupId: String?,
        @SerializedName("__v")
        val v: Int?
    ) {
        /**
         * Unlike the other properties, sRejectReason and pendingMessage are var, so code holding a
         * parsed instance can overwrite them after Gson fills them in.
         */
        data class OAadhaar(
            @SerializedName("dCreatedAt")
            val dCreatedAt: String?,
            @SerializedName("eStatus")
            val eStatus: String?,
            @SerializedName("eVerifiedBy")
            val eVerifiedBy: String?,
            @SerializedName("sAadharHashedNumber")
            val sAadharHashedNumber: String?,
            @SerializedName("sAadharName")
            val sAadharName: String?,
            @SerializedName("sBackImage")
            val sBackImage: String?,
            @SerializedName("sDateOfBirth")
            val sDateOfBirth: String?,
            @SerializedName("sFrontImage")
            val sFrontImage: String?,
            @SerializedName("sRejectReason")
            var sRejectReason: String?,
            @SerializedName("pendingMessage")
            var pendingMessage: String?
        )

        /**
         * The PAN record has a single sImage instead of front and back images, and all its
         * properties are val.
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
            val sPansHashedNumber: String?
        )
    }
}
