/*
 * Two style kinds, each paired with its lowercase string value.
 */
package com.tornera.fantasy.api.model.more.response

enum class CssType(val type: String) {
    Common("common"),
    Condition("condition")
}
