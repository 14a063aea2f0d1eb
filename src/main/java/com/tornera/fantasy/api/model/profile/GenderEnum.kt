/*
 * Gson reads and writes each gender by its one-letter SerializedName, and value repeats that
 * letter.
 */
package com.tornera.fantasy.api.model.profile

import com.google.gson.annotations.SerializedName

enum class GenderEnum(val value: String) {
    @SerializedName("M")
    Male("M"),

    @SerializedName("F")
    Female("F"),

    @SerializedName("O")
    Other("O");
}
