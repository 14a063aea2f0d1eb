package app

/**
 * The app's feature switches.
 */
object AppFlags {
    /** HomeAct lets the app be used only where the location check passes. */
    const val HAS_FEATURE_LOCATION = true

    /** The login screen shows the age box, and login needs it ticked. */
    const val HAS_FEATURE_CHECK_AT_LOGIN = true
}
