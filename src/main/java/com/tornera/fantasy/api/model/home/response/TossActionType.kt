/*
 * Toss choice: Gson maps the JSON strings BAT and BOWLING to Bat and Ball.
 */
package com.tornera.fantasy.api.model.home.response

import com.google.gson.annotations.SerializedName

enum class TossActionType {
    @SerializedName("BAT")
    Bat,
    @SerializedName("BOWLING")
    Ball
}
