package app.base

import androidx.lifecycle.MutableLiveData
import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct

/** Set by BaseActivity.showKycAlert when the user goes on to the KYC screen. */
val kycSetupMsg = MutableLiveData<String>()

/** The KYC screen BaseActivity.showKycAlert opens, under the name the alert uses. */
typealias KycPanActivity = KYCVerificationAct
