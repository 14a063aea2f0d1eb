/*
 * Lists the stages an uploaded document can be in, each with its readable value.
 */
package com.tornera.fantasy

enum class DocumentStatus(val value: String) {
    UPLOADED("Uploaded"),
    VERIFIED("Verified"),
    UNDER_REVIEW("UnderReview"),
    REJECTED("Rejected")
}
