/*
 * Issues deposit-related API calls and routes each response to a DepositView by the integer
 * request code the call was enqueued with. Each request method gets an ApiManager from the view,
 * enqueues a call wrapped in ApiCallback with a code, and registers it with trackCall under the
 * caller's simple class name. onSuccess casts the response to the model paired with its code, so a
 * code and its model type must stay matched; codes 21, 100, 101 and 71 are handled but not issued
 * here.
 */
package app.banner.presenter

import app.banner.view.DepositView
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BaseFragment2
import app.network2.ApiCallback
import app.network2.ApiCallback2
import app.network2.ApiManager
import app.network3.convertObject
import com.cashfree.pg.core.api.exception.CFException
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.enums.PaymentValidationType
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.profile.response.ResCheckDepositStatus
import com.tornera.fantasy.api.model.profile.response.ResCheckPromocode
import com.tornera.fantasy.api.model.profile.response.ResDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResDepositValidation
import com.tornera.fantasy.api.model.profile.response.ResFixDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResPaymentOptions
import com.tornera.fantasy.api.model.profile.response.ResPromocodes

class DepositPresenter(private var view: DepositView) : ApiCallback2<Any> {

    @Throws(CFException::class)
    override fun onSuccess(responseModel: Any, requestCode: Int, tagClass: Int) {
        // Codes not listed are ignored.
        when (requestCode) {
            69 -> view.onPromocodeChecked(responseModel as ResCheckPromocode)
            21 -> view.onDepositAmount(responseModel as ResDepositAmount)
            90 -> view.onPaymentOptions(responseModel as ResPaymentOptions)
            68 -> view.onPromocodes(responseModel as ResPromocodes)
            67 -> view.onDepositValidated(responseModel as ResDepositValidation)
            101 -> view.onDepositStatus(responseModel as ResCheckDepositStatus)
            100 -> {
                view.onFixDepositAmount(responseModel as ResFixDepositAmount)
            }
            71 -> {
                // Code 71 goes through convertObject instead of a direct cast.
                view.showBanners(convertObject(
                    responseModel,
                    ResBannerList::class.java
                ))
            }

        }
    }

    override fun onError(error: ResponseError, requestCode: Int, tagClass: Int) {
        // A missing message becomes an empty string, and errors for every code reach the same view
        // method.
        view.onMatchUpdate(error.message ?: "", requestCode, tagClass)
    }

    fun checkPromocode(
        matchLeagueId: String? = null,
        code: String,
        amount: String,
        teamCount: Int? = null,
        tag: Class<*>
    ) {
        // A non-null matchLeagueId selects the match promo check, sending teamCount (0 when null)
        // and ignoring amount; otherwise the deposit check sends code and amount. Both answer
        // under code 69.
        matchLeagueId?.let {
            // Reading apiHelper once into a local keeps the body, the call and trackCall on one
            // instance, which matters because the fallback branch builds a new ApiManager on every
            // read.
            val api = apiHelper
            val call = api.serviceModule.profileModule!!.checkMatchPromocode(
                api.buildJsonBody(
                    "iMatchLeagueId",
                    matchLeagueId,
                    "sPromo",
                    code,
                    "nTeamCount",
                    teamCount ?: 0
                )
            )
            call.enqueue(ApiCallback(this, 69))
            api.trackCall(tag.simpleName, call)
        } ?: run {
            val api = apiHelper
            val call = api.serviceModule.profileModule!!.checkDepositPromocode(
                api.buildJsonBody(
                    "sPromo", code,
                    "nAmount", amount
                )
            )
            call.enqueue(ApiCallback(this, 69))
            api.trackCall(tag.simpleName, call)
        }
    }

    fun validateDeposit(validationType: PaymentValidationType, javaClass: Class<*>) {
        val api = apiHelper
        val call = api.serviceModule.profileModule!!.getDepositWithdrawValidation(validationType.value)
        call.enqueue(ApiCallback(this, 67))
        api.trackCall(javaClass.simpleName, call)
    }

    fun fetchPaymentOptions(javaClass: Class<*>) {
        val api = apiHelper
        val call = api.serviceModule.profileModule!!.getPaymentOptions()
        call.enqueue(ApiCallback(this, 90))
        api.trackCall(javaClass.simpleName, call)
    }

    /**
     * As in checkPromocode, matchLeagueId chooses between match and deposit promo lists, and both
     * results come back under code 68.
     */
    fun fetchPromocodes(matchLeagueId: String? = null, tag: Class<*>) {
        matchLeagueId?.let {
            val api = apiHelper
            val call = api.serviceModule.profileModule!!.getMatchPromocodes(matchLeagueId)
            call.enqueue(ApiCallback(this, 68))
            api.trackCall(tag.simpleName, call)
        } ?: run {
            val api = apiHelper
            val call = api.serviceModule.profileModule!!.getDepositPromocodes()
            call.enqueue(ApiCallback(this, 68))
            api.trackCall(tag.simpleName, call)
        }
    }

    /**
     * Branches are tried in order and the first matching type supplies the ApiManager.
     */
    val apiHelper: ApiManager
        get() = when (view) {
            is BaseFragment2 -> (view as BaseFragment2).preferenceStore
            is BaseActivity -> (view as BaseActivity).getCache()
            is BaseFragment -> (view as BaseFragment).preferenceStore
            else -> {
                ApiManager()
            }
        }

}
