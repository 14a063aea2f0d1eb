/*
 * Cashback kinds decoded from the JSON codes B and C, each carrying a string resource id for its
 * display label.
 */
package com.tornera.fantasy.api.model.enums

import androidx.annotation.StringRes
import com.tornera.fantasy.R

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class CashbackType(
    @StringRes val labelRes: Int
) : Serializable {
    @SerializedName("B")
    Bonus(R.string.cashback_bonus),

    @SerializedName("C")
    Cash(R.string.cashback_cash);

}
