/*
 * Mutable error holder of a message and a numeric status, kept from removal under shrinking by
 * @Keep.
 */
package com.tornera.fantasy.api

import androidx.annotation.Keep

@Keep
class ResponseError {
    var message: String? = null
    var status = 0
}
