/*
 * Banner record filled by Gson reflection; private setters stop other code from changing fields
 * after parsing. Enum fields become null for codes their enums don't list, and the image path is
 * made absolute on read.
 */
package com.tornera.fantasy.api.model.home

import app.main.BaseUrl
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BannerModel : Serializable {
    @SerializedName("sLink")
    var link: String? = null
        private set

    @SerializedName("iMatchId")
    var iMatchId: String? = null
        private set

    @SerializedName("iMatchLeagueId")
    var iMatchLeagueId: String? = null
        private set

    // Served as a path relative to the media host
    @SerializedName("sImage")
    var bannerImg: String? = null
        /**
         * Every read prepends BaseUrl.mediaUrl to the stored path, so a stored banners/a.png comes
         * back as mediaUrl followed by banners/a.png.
         */
        private set
        get() = BaseUrl.mediaUrl + field

    @SerializedName("sDescription")
    var description: String? = null
        private set

    @SerializedName("eType")
    var bannerType: BannerType? = null
        private set

    @SerializedName("eScreen")
    var bannerScreen: BannerScreen? = null
        private set

    /**
     * Gson writes fields reflectively, so nPosition still lands in this val; -1 remains when the
     * key is missing.
     */
    @SerializedName("nPosition")
    val position:Int = -1

    @SerializedName("eCategory")
    var category: String? = null
        private set
}
