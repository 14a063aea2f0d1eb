/*
 * Pairs a title and description with an optional Int image resource id; all three default to null.
 */
package com.tornera.fantasy.api.model.sign_up

import java.io.Serializable

data class WalkThroughModel(
        var title: String? = null,
        var description: String? = null,
        var imageRes: Int? = null,
) : Serializable
