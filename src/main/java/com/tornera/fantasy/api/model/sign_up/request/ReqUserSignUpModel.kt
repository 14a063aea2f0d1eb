/*
 * Gson serializes this sign-up body under the annotated keys; its first five keys are the same as
 * ReqCheckUserModel's. Every parameter defaults to null, so callers can pass only the fields they
 * have, by name. The parameters after sDeviceId are val, fixed at construction.
 */
package com.tornera.fantasy.api.model.sign_up.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReqUserSignUpModel(
    @SerializedName("sName")
    var name: String? = null,
    @SerializedName("sEmail")
    var email: String? = null,
    @SerializedName("sLogin")
    var mobNum: String? = null,
    @SerializedName("sReferCode")
    var referCode: String? = null,
    @SerializedName("sDeviceId")
    var sDeviceId: String? = null,
    @SerializedName("sUsername")
    val sUserName: String? = null,
    @SerializedName("sPassword")
    val password: String? = null,
    @SerializedName("sCode")
    val code: String? = null,
    @SerializedName("sSocialType")
    val socialType: String? = null,
    @SerializedName("sPayLoad")
    val payload: String? = null,
    @SerializedName("sSignature")
    val signature: String? = null,
    @SerializedName("sSignatureAlgorithm")
    val signatureAlgorithm: String? = null
) : Serializable
