/*
 * Static content page parsed by Gson, with title, category, content and a priority that defaults
 * to 0.
 */
package com.tornera.fantasy.api.model.more

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class StaticPageModel : Serializable {
    @SerializedName("sTitle")
    var title: String? = null

    @SerializedName("sCategory")
    val category: String? = null

    @SerializedName("sContent")
    val contents: String? = null

    @SerializedName("nPriority")
    val priority: Int = 0

    /**
     * Having no SerializedName, Gson matches this field to the JSON key subPages, and var lets it
     * be set after parsing.
     */
    var subPages: List<StaticPageModel>? = null
}
