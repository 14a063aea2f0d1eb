/*
 * Maps player role codes, as they appear in JSON read by Gson, to the string resources holding
 * each role's full name.
 */
package com.tornera.fantasy.main

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.R

enum class PlayerRoles(@StringRes private val fullNameRes:Int){
    /**
     * Gson matches the code text exactly, and a code not listed here deserializes to null rather
     * than failing.
     */
    @SerializedName("WK") WK(R.string.player_role_wk),
    @SerializedName("ALLR") ALLR(R.string.player_role_allr),
    @SerializedName("BATS") BATS(R.string.player_role_bats),
    @SerializedName("BWL") BWL(R.string.player_role_bwl),
    @SerializedName("GK") GK(R.string.player_role_gk),
    @SerializedName("DEF") DEF(R.string.player_role_def),
    @SerializedName("MID") MID(R.string.player_role_mid),
    @SerializedName("FWD") FWD(R.string.player_role_fwd),
    @SerializedName("C") C(R.string.player_role_c),
    @SerializedName("PF") PF(R.string.player_role_pf),
    @SerializedName("PG") PG(R.string.player_role_pg),
    @SerializedName("SF") SF(R.string.player_role_sf),
    @SerializedName("SG") SG(R.string.player_role_sg),
    @SerializedName("IF") IF(R.string.player_role_if),
    @SerializedName("OF") OF(R.string.player_role_of),
    @SerializedName("P") P(R.string.player_role_p),
    @SerializedName("CT") CT(R.string.player_role_ct),
    @SerializedName("RAID") RAID(R.string.player_role_raid);
    /**
     * Returns a string resource id, so callers resolve it through a Context to get displayable
     * text.
     */
    fun getFullNameRes():Int = fullNameRes
}
