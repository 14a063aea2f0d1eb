/*
 * Rank categories decoded from the codes R, B and E; R maps to Money.
 */
package com.tornera.fantasy.api.model.enums

import com.google.gson.annotations.SerializedName

enum class RankType {
    @SerializedName("R")
    Money,

    @SerializedName("B")
    Bonus,

    @SerializedName("E")
    Extra
}
