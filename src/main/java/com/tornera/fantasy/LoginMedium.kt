/*
 * Two login media, OTP and Truecaller, each with its display value.
 */
package com.tornera.fantasy

enum class LoginMedium(val value: String) {
    OTP("OTP"),
    TRUECALLER("Truecaller")
}
