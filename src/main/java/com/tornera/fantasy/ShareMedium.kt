/*
 * Share channels WhatsApp, SMS or other, each with its display value.
 */
package com.tornera.fantasy

enum class ShareMedium(val value: String) {
    WHATSAPP("WhatsApp"),
    SMS("SMS"),
    OTHER("Other")
}
