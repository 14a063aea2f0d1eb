/*
 * Match lifecycle states decoded from JSON codes, each paired with a localized label resource and
 * made Parcelable by hand. Parceling writes only the constant name, and the creator resolves it
 * through valueOf, so the same singleton comes back. Codes vary in length, from U to CNCL, and
 * value repeats each one.
 */
package com.tornera.fantasy.api.model.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

import com.tornera.fantasy.R

import com.google.gson.annotations.SerializedName

enum class MatchStatus(
    val value: String,
    @StringRes val localeTextRes: Int
) : Parcelable {
    @SerializedName("U")
    Upcoming("U", R.string.match_status_upcoming),

    @SerializedName("L")
    Live("L", R.string.match_status_live),

    @SerializedName("CMP")
    Completed("CMP", R.string.match_status_completed),

    @SerializedName("I")
    InReview("I", R.string.match_status_inReview),

    @SerializedName("CNCL")
    Cancel("CNCL", R.string.match_status_canceled),

    @SerializedName("P")
    Pending("P", R.string.match_status_pending);

    override fun describeContents() = 0

    /**
     * Writes the name, not value or ordinal, so reordering constants keeps parcels readable, but
     * renaming one breaks parcels written earlier.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchStatus> =
            object : Parcelable.Creator<MatchStatus> {
                // Throws when the string is null or names no constant; a parcel holding Live
                // yields MatchStatus.Live.
                override fun createFromParcel(parcel: Parcel) =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<MatchStatus>(size)
            }
    }
}
