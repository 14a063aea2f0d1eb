/*
 * Lists two identity document kinds, with the label each exposes as type.
 */
package com.tornera.fantasy

enum class Document(val type: String) {
    AADHAR("Aadhar"),
    PAN("PAN")
}
