/*
 * Both helpers pass the given statuses as one array, plus this, to AppUtils.in; isNotIn returns
 * the negation of that call.
 */
package com.tornera.fantasy.api.model.enums

import app.util.AppUtils

fun MatchStatus.isIn(vararg values: MatchStatus): Boolean = AppUtils.`in`(values, this)

fun MatchStatus.isNotIn(vararg values: MatchStatus): Boolean = AppUtils.`in`(values, this).not()
