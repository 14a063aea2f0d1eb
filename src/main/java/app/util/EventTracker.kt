package app.util

/**
 * Contract for analytics events. Each method maps to one event, and the implementation decides the
 * event name and parameter keys.
 */
interface EventTracker {

    /**
     * Share refer/invite code
     */
    fun logShare()

    /***
     * Profile Full completion
     */
    fun logProfileComplete()

    /***
     * User Registration
     */
    fun logRegistration()

    /***
     * KYC status updated
     * @param docType Document Type
     */
    fun logKycUpdate(docType: String)


    /***
     * User Deposit
     *  @param amount Purchase Amount
     */
    fun logDeposit(amount: String)

    /**
     * User invites his family & friends
     * @param code referred code
     */
    fun logInvite(code: String)

    /**
     * Promo Code Used
     */
    fun logPromoUsed(promoCode: String, screenName: String)

    /**
     * User Login
     */
    fun logLogin(userId: String)

}
