/*
 * Broadcast receiver for the Play services SMS Retriever consent flow: on the retrieved action, it
 * reads the status from the extras and forwards the result to smsListener. On success it passes on
 * the consent intent, and on timeout it reports failure. Other status codes are ignored, and
 * nothing is reported while smsListener is null.
 */
package com.tornera.fantasy.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SMSReadBroadCastReceiver : BroadcastReceiver() {
    var smsListener: SmsListener? = null
    override fun onReceive(context: Context?, intent: Intent?) {

        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val bundle = intent?.getExtras()
            val smsRetrieverStatus : Status= bundle?.get(SmsRetriever.EXTRA_STATUS) as Status

           when(smsRetrieverStatus.statusCode)
           {

               CommonStatusCodes.SUCCESS -> {
                   // A success whose extras hold no consent intent calls nothing.
                   bundle?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)?.also { it ->
                       smsListener?.onConsentIntent(it)
                   }
               }
               CommonStatusCodes.TIMEOUT->{
                   smsListener?.onFailure()
               }
           }

       }
        }

    /**
     * Callbacks delivered through smsListener: onConsentIntent on success, onFailure on timeout.
     */
    interface SmsListener{
        fun onFailure()
        fun onConsentIntent(consentIntent: Intent)
    }
}
