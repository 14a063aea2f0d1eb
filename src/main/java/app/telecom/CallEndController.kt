package app.telecom

// Abstraction for ending a call
interface CallEndController {
    /**
     * Returns whether the call was ended. TelecomCallEnder reports failures as false.
     */
    fun endCall(): Boolean
}
