/*
 * Carries the name, email, login, refer code and device id, which Gson serializes under the
 * annotated keys. As a Parcelable it can also pass between Android components. Parcel values are
 * read back by position, so writeToParcel and Creator.createFromParcel must keep the same field
 * order.
 */
package com.tornera.fantasy.api.model.sign_up.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ReqCheckUserModel(
    @SerializedName("sName")
    var name: String? = null,
    @SerializedName("sEmail")
    var email: String? = null,
    @SerializedName("sLogin")
    var mobNum: String? = null,
    @SerializedName("sReferCode")
    var referCode: String? = null,
    @SerializedName("sDeviceId")
    var sDeviceId: String? = null
) : Parcelable {

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the five strings in constructor order. A new field must be appended here and read at
     * the same position in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(email)
        out.writeString(this.mobNum)
        out.writeString(this.referCode)
        out.writeString(this.sDeviceId)
    }

    class Creator : Parcelable.Creator<ReqCheckUserModel> {
        override fun createFromParcel(parcel: Parcel): ReqCheckUserModel {
            // Fields are read in the same order writeToParcel writes them
            return ReqCheckUserModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReqCheckUserModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReqCheckUserModel> = Creator()
    }
}
