package app

/**
 * The app's feature switches.
 */
object AppFlags {
    /** HomeAct lets the app be used only where the location check passes. */
    const val HAS_FEATURE_LOCATION = true

    /** The login screen shows the age box, and login needs it ticked. */
    const val HAS_FEATURE_CHECK_AT_LOGIN = true

    /** The bank details screen offers edit for a bank whose approval state equals this flag. */
    const val HAS_FEATURE_EDIT_BANK_DETAILS = true

    /** The more menu lists Offers. */
    const val HAS_FEATURE_OFFERS = true

    /** The cricket point system has a fifth tab, 100 balls. */
    const val HAS_FEATURE_100BALLS_POINT_SYSTEM = true

    /** The dashboard has a Leaderboard tab (series leaderboards) before Profile. */
    const val HAS_FEATURE_LEADERBOARD = true

    /** The transactions screen offers the date filter. */
    const val HAS_FEATURE_TRANSACTION_FILTER = true
}
