/*
 * Two entry sources, manual and optional, each with a lower-case type string.
 */
package com.tornera.fantasy

enum class EntrySource(val type: String) {
    MANUAL("manual"),
    OPTIONAL("optional")
}
