package app.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

/** Set by BaseActivity.showKycAlert when the user goes on to the KYC screen. */
val kycSetupMsg = MutableLiveData<String>()

/**
 * The KYC screen BaseActivity.showKycAlert opens. Its content comes in with the KYC screens;
 * until then only the name the alert uses is declared.
 */
class KycPanActivity : AppCompatActivity()
