/*
 * Connects the SMS receiver to the fragment: a consent intent is launched for a result under
 * smsRequestCode, and failures are ignored.
 */
package app.login.ui

import android.content.Intent
import com.tornera.fantasy.helper.SMSReadBroadCastReceiver

internal class SmsRetrieveListener(private val fragment: OtpVerifyFragment) : SMSReadBroadCastReceiver.SmsListener {
    override fun onConsentIntent(intent: Intent) {
        fragment.startActivityForResult(intent, fragment.smsRequestCode)
    }

    override fun onFailure() {

    }
}
