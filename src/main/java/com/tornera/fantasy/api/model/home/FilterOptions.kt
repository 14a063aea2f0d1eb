/*
 * One selectable filter choice with a label, an untyped value and a selection flag that starts
 * false.
 */
package com.tornera.fantasy.api.model.home

data class FilterOptions(
    var option: String,
    var value: Any,
    var isSelected: Boolean = false
)
