/*
 * Two OTP page actions, confirm or resend, each with a lower-case key.
 */
package com.tornera.fantasy

enum class OtpPageEvents(private val type: String) {
    CONFIRM("confirm"),
    RESEND("resend")
}
