/*
 * Implements EventTracker by sending each event to the AppsFlyer SDK under a fixed event name,
 * with at most two string parameters under short keys. Every public method goes through the
 * private logEvent helper, which swaps a null parameter map for an empty HashMap.
 */
package app.util

import android.content.Context
import com.appsflyer.AppsFlyerLib

class AppsFlyerTracker(private val context: Context) : EventTracker {
    override fun logShare() {
        logEvent("af_share", null as Map<String, Any>?)
    }

    override fun logProfileComplete() {
        logEvent("custom_Profile_complete", null as Map<String, Any>?)
    }

    override fun logRegistration() {
        logEvent("af_complete_registration", null as Map<String, Any>?)
    }

    override fun logKycUpdate(docType: String) {
        val hashMap = mapOf(Pair("sDocType", docType))
        this.logEvent("custom_kyc_update", hashMap)
    }

    override fun logDeposit(amount: String) {
        val hashMap = mapOf(Pair("nAmount", amount))
        this.logEvent("custom_purchase_deposit", hashMap)
    }

    override fun logInvite(code: String) {

        val hashMap = mapOf(Pair("sCode", code))
        this.logEvent("af_invite", hashMap)

    }

    override fun logPromoUsed(promoCode: String, screenName: String) {
        val m = mapOf(
            Pair("sCode", promoCode),
            Pair("sFrom", screenName)
        )

        this.logEvent("custom_promo_used", m)
    }

    override fun logLogin(userId: String) {

        this.logEvent("af_login",null)
        // The login event is sent first; the customer user ID is set on the shared AppsFlyerLib
        // instance only afterward.
        AppsFlyerLib.getInstance().setCustomerUserId(userId)

    }

    /**
     * The SDK always receives a non-null map: logShare, for example, passes null and is sent with
     * an empty HashMap, so it has no parameters.
     */
    private fun logEvent(eventName: String, map: Map<String, Any?>?) {
        if (map != null) {
            AppsFlyerLib.getInstance().logEvent(context, eventName, map)
        } else {
            AppsFlyerLib.getInstance().logEvent(context, eventName, HashMap())
        }
    }


}
