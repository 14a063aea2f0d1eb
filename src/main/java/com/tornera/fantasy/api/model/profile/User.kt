/*
 * Holds one user's profile, verification flags and wallet figures, with each field bound by Gson
 * to the JSON key in its annotation, and converts whole objects to and from JSON text. The derived
 * getters only read stored fields, so they reflect whatever was last deserialized or set.
 */
package com.tornera.fantasy.api.model.profile

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class User : Serializable {

    @SerializedName("_id")
    var id: String? = null

    @SerializedName("dDob")
    var dob: String? = null

    @SerializedName("sName")
    var name: String? = null

    @SerializedName("sUsername")
    var username: String? = null

    @SerializedName("sMobNum")
    var phone: String? = null

    @SerializedName("bIsEmailVerified")
    var emailVerify: Boolean = false

    @SerializedName("bIsMobVerified")
    var phoneVerify: Boolean = false

    @SerializedName("eGender")
    var gender: GenderEnum? = null

    @SerializedName("sProPic")
    var profilePic: String? = null

    @SerializedName("sAddress")
    var address: String? = null

    /**
     * Wallet and bonus amounts are kept as the text received, so any arithmetic on them needs
     * parsing first.
     */
    @SerializedName("nCurrentBonus")
    var nCurrentBonus: String? = null

    @SerializedName("nCurrentTotalBalance")
    var nCurrentTotalBalance: String? = null

    @SerializedName("nCurrentDepositBalance")
    var nCurrentDepositBalance: String? = null

    @SerializedName("nCurrentWinningBalance")
    var nCurrentWinningBalance: String? = null

    @SerializedName("iCountryId")
    var countryId: String? = null

    @SerializedName("iStateId")
    var stateId: String? = null

    @SerializedName("iCityId")
    var cityId: String? = null

    @SerializedName("nPinCode")
    var pin: String? = null

    @SerializedName("sEmail")
    var email: String? = null

    /**
     * Nullable with a false default; isDepositFirstTime is true only for false, so a JSON null
     * gives false there.
     */
    @SerializedName("bIsDeposit")
    var isDeposit: Boolean? = false

    @SerializedName("nTotalMatch")
    var totalMatch: String? = null

    @SerializedName("nLeagueCreatorCom")
    var nLeagueCreatorCom: String? = null

    @SerializedName("nTotalWinnings")
    var nTotalWinningAmount: String? = null

    @SerializedName("sReferCode")
    var referCode: String? = null

    @SerializedName("sReferLink")
    var referLink: String? = null

    /**
     * When the key is missing this keeps 0, because Gson builds the object through its no-argument
     * constructor, which makes isJoinLeagueFirstTime true.
     */
    @SerializedName("nTotalJoinLeague")
    var totalJoinLeague: Int = 0

    @SerializedName("nLoyaltyPoints")
    var nLoyaltyPoints: Int = 0

    /**
     * Picks the first non-empty of name and username, else an empty string; e.g. name "" and
     * username "sam" gives "sam".
     */
    val displayName: String
        get() {
            val fullName = name
            val username = username
            return when {
                fullName.isNullOrEmpty().not() -> name!!
                username.isNullOrEmpty().not() -> username!!
                else -> ""
            }
        }

    fun isProfileFilled(): Boolean {
        return displayName.isNotEmpty().not() || dob.isNullOrEmpty() || stateId.isNullOrEmpty()
                || phoneVerify.not() || gender == null || gender!!.name.isNotEmpty().not()
    }

    val isDepositFirstTime: Boolean
        get() = isDeposit == false

    val isJoinLeagueFirstTime: Boolean
        get() = totalJoinLeague == 0
}

/**
 * Writes the annotated keys, so the output reads back through toUser.
 */
fun User.toJsonString(): String {
    return Gson().toJson(this)
}

/**
 * Malformed JSON makes Gson throw instead of returning a partly filled User.
 */
fun String.toUser(): User {
    return Gson().fromJson(this, User::class.java)
}
