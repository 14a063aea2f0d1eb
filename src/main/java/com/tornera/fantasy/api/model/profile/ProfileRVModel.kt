/*
 * A plain pairing of a title and an Int image, with no Gson annotations.
 */
package com.tornera.fantasy.api.model.profile

data class ProfileRVModel(
    var title: String,
    var image: Int
)
