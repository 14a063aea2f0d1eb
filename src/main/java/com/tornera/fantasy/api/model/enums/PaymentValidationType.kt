/*
 * Deposit and withdrawal kinds, each holding a capitalized label in value.
 */
package com.tornera.fantasy.api.model.enums

enum class PaymentValidationType(val value:String) {
    DEPOSIT("Deposit"),
    WITHDRAWAL("Withdraw")
}
