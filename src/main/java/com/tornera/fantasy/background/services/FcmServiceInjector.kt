/*
 * Serves as a lazy initializer that returns the PrefsManager registered in Koin for the given
 * component when invoked.
 */
package com.tornera.fantasy.background.services

import android.content.ComponentCallbacks
import app.network3.PrefsManager
import org.koin.android.ext.android.getKoin

class FcmServiceInjector(private val componentCallbacks: ComponentCallbacks): Function0<PrefsManager> {
  override fun invoke(): PrefsManager = componentCallbacks.getKoin().get()
}
