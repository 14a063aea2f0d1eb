/*
 * Withdrawal methods, each tied to an upper-case identifier string in value.
 */
package com.tornera.fantasy.api.model.enums

enum class WithDrawType(val value: String) {
    Bank("CASHFREE"),
    Paytm("PAYTM"),
    Amazon("AMAZON")
}
