package app.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

object BaseUrl : KoinComponent {
    private val repo by inject<BaseUrlRepo>()

    var kycUrl = ""
    var mediaUrl = ""

    fun loadBaseURLs() {
        kycUrl = repo.pref.prefs.getString("8", "") ?: ""
        mediaUrl = repo.pref.prefs.getString("9", "") ?: ""

        // Only an empty cached kyc URL triggers a fetch; an empty mediaUrl alone does not. Both
        // stay "" until the request completes. processRequest posts failures with setValue, so
        // it runs on the main thread.
        if (kycUrl.isEmpty()) {
            GlobalScope.launch(Dispatchers.Main) {
                repo.processRequest {
                    repo.api.getURLs()
                }?.let { result ->
                    result.urls?.let {
                        kycUrl = it.kyc
                        mediaUrl = it.media

                        repo.pref.editor.putString("8", it.kyc)
                        repo.pref.editor.apply()
                        repo.pref.editor.putString("9", it.media)
                        repo.pref.editor.apply()
                    }
                }
            }
        }
    }
}
