/*
 * Four payment methods; UPI keeps an upper-case key, while the other three are lower case.
 */
package com.tornera.fantasy

enum class PaymentType(private val type: String) {
    CARD("card"),
    UPI("UPI"),
    WALLETS("wallets"),
    NET_BANKING("net_banking")
}
