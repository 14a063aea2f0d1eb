/*
 * Contract through which a banner tap hands over the tapped BannerModel.
 */
package app.dashboard.listeners

import com.tornera.fantasy.api.model.home.BannerModel

interface BannerClickListener {
    fun onBannerClick(item: BannerModel)
}
