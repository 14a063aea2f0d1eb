/*
 * Separates complaints from feedback through the JSON codes C and F.
 */
package com.tornera.fantasy.api.model.enums

import com.google.gson.annotations.SerializedName

enum class ComplaintType {
    @SerializedName("C")
    Complaint,

    @SerializedName("F")
    Feedback;
}
