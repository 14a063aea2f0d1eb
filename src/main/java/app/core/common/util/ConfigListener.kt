/*
 * onValue is skipped entirely while the helper's remoteConfig is still null; otherwise it receives
 * the string stored under ONBOARDING_KEY.
 */
package app.core.common.util

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Runs when fetchAndActivate completes, fetched or not: hands the onboarding flag's value (the
 * fetched one, else the XML default) to onValue.
 */
class ConfigListener(
    private val helper: RemoteConfigHelper,
    private val onValue: (String) -> Unit
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        helper.remoteConfig?.let { onValue(it.getString(ONBOARDING_KEY)) }
    }

    companion object {
        /**
         * The Remote Config parameter key read on completion.
         */
        const val ONBOARDING_KEY = "onboarding_done"
    }
}
