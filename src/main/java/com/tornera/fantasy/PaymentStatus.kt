/*
 * Payment stages pending, success and refunded, with lower-case values that callers can read.
 */
package com.tornera.fantasy

enum class PaymentStatus(val value: String) {
    PENDING("pending"),
    SUCCESS("success"),
    REFUNDED("refunded")
}
