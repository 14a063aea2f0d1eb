/*
 * Holds the bShowStreamButton flag, which is null when the server leaves it out.
 */
package com.tornera.fantasy.api.model.home.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StreamButtonVisibility(

    @SerializedName("bShowStreamButton")
    var isStreamButtonVisible : Boolean? = null

) : Serializable
