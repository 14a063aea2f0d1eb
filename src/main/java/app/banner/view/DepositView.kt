/*
 * Declares the callbacks a deposit screen receives. There is one error callback carrying the
 * message, the status code and the request code, and one method per result type, covering banners,
 * promocodes, fixed and entered deposit amounts, deposit validation, payment options and deposit
 * status.
 */
package app.banner.view

import com.cashfree.pg.core.api.exception.CFException
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.profile.response.ResCheckDepositStatus
import com.tornera.fantasy.api.model.profile.response.ResCheckPromocode
import com.tornera.fantasy.api.model.profile.response.ResDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResDepositValidation
import com.tornera.fantasy.api.model.profile.response.ResFixDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResPaymentOptions
import com.tornera.fantasy.api.model.profile.response.ResPromocodes

interface DepositView {
    fun onMatchUpdate(error: String, errorCode: Int, request: Int)
    fun showBanners(bannerList: ResBannerList)
    fun onPromocodes(promocodes: ResPromocodes)
    fun onPromocodeChecked(response: ResCheckPromocode)
    fun onFixDepositAmount(response: ResFixDepositAmount)
    /**
     * The annotation declares CFException as a checked exception for Java callers; Kotlin callers
     * are not forced to catch it.
     */
    @Throws(CFException::class)
    fun onDepositAmount(response: ResDepositAmount)
    fun onDepositValidated(promoDetail: ResDepositValidation)
    fun onPaymentOptions(response: ResPaymentOptions)
    fun onDepositStatus(response: ResCheckDepositStatus)
}
