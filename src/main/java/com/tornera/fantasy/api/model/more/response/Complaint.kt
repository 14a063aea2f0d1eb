/*
 * Complaint record parsed by Gson, with title, text, creation date, image, status, type and reply.
 * Every field has a default, so a no-argument constructor exists and absent keys stay null.
 */
package com.tornera.fantasy.api.model.more.response

import com.tornera.fantasy.api.model.enums.ComplaintStatus
import com.tornera.fantasy.api.model.enums.ComplaintType

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

data class Complaint(
    @SerializedName("sTitle")
    var title: String? = null,
    @SerializedName("sDescription")
    var description: String? = null,
    @SerializedName("dCreatedAt")
    var date: Date? = null,
    @SerializedName("sImage")
    var image: String? = null,
    @SerializedName("eStatus")
    var status: ComplaintStatus? = null,
    @SerializedName("eType")
    var complaintType: ComplaintType? = null,
    @SerializedName("sComment")
    var reply: String? = null,
) : Serializable

/**
 * Returns false for a null, empty or whitespace-only image such as "  ", and true otherwise.
 */
fun Complaint.hasImage(): Boolean = !image.isNullOrBlank()

/**
 * Uses the same blank check as hasImage, applied to the reply.
 */
fun Complaint.hasReply(): Boolean = !reply.isNullOrBlank()
