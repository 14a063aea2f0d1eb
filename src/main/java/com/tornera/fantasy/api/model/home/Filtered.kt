/*
 * Pairs a filter group key with a list of untyped values for that group.
 */
package com.tornera.fantasy.api.model.home

import com.tornera.fantasy.api.model.enums.FilterListTypes

import java.util.ArrayList

data class Filtered(
    var key: FilterListTypes,
    var list: ArrayList<Any>
)
