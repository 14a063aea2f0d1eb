/*
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and a missing pending
 * key leaves isPending false.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName

data class PendingWithdrawalData(@SerializedName("pending") var isPending: Boolean = false,
                                 @SerializedName("userWithdraw") var pendingWithdrawal: PendingWithdrawal? = null)
