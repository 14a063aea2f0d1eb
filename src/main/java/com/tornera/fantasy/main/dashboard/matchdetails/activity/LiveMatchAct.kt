/*
 * Shows a screen that plays one YouTube video, with its title and video id passed as intent extras
 * that buildArgs packs under the keys "27" and "61". onCreate sets the title and calls playVideo,
 * which decrypts a developer key from ByteConstants and initializes the player fragment with it.
 * When initialization succeeds, the activity registers itself as the player's state listener,
 * stores the player in youTubePlayer and loads the video; onLoaded then starts playback. Player
 * errors and unrecoverable initialization failures show a toast and close the screen. Recoverable
 * failures show a dialog under request code 1, and onActivityResult answers that code by calling
 * playVideo again.
 */
package com.tornera.fantasy.main.dashboard.matchdetails.activity

import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.widget.Toast
import androidx.core.os.bundleOf
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerFragment
import com.tornera.fantasy.R
import ui.data.ByteConstants
import kotlinx.android.synthetic.main.act_live_match.*
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class LiveMatchAct : YouTubeBaseActivity(), YouTubePlayer.PlayerStateChangeListener {

    /**
     * Assigned only in onInitializationSuccess, so the play() call in onLoaded is skipped while it
     * is still null.
     */
    private var youTubePlayer: YouTubePlayer? = null

    override fun onLoading() {
    }

    override fun onVideoStarted() {
    }

    /**
     * Every playback error closes the screen and no retry is made; the reason is not inspected.
     */
    override fun onError(reason: YouTubePlayer.ErrorReason?) {
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onVideoEnded() {
    }

    override fun onLoaded(videoId: String?) {
        // Skips playback when the loaded id is null or empty, or when the activity is already
        // closing, for example after onError has called finish().
        if (!videoId.isNullOrEmpty() && !isFinishing) {
            youTubePlayer?.let {
                // A RemoteException from the player's service is rethrown as IllegalStateException,
                // so the failure propagates instead of being ignored.
                try {
                    it.play()
                } catch (e: RemoteException) {
                    throw IllegalStateException(e)
                }
            }
        }
    }

    override fun onAdStarted() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_live_match)
        iv_back.setOnClickListener { onBackPressed() }
        // Both extras are optional: without "27" the default title stays, and without "61" the
        // player is never initialized.
        intent?.extras?.let { extras ->
            val title = extras.getString("27")
            title?.let {
                this@LiveMatchAct.title = it
                txt_title.text = it
            }
            val video = extras.getString("61")
            video?.let { playVideo(it) }
        }
    }

    private fun playVideo(videoId: String) {
        (fragmentManager.findFragmentById(R.id.youtubeFrg) as YouTubePlayerFragment).also {
            // Decrypt the YouTube developer key
            val cipher = Cipher.getInstance("AES")
            val secretKeySpec = SecretKeySpec(ByteConstants.bytesFirst, "AES")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(ByteArray(16)))
            val decryptedText = cipher.doFinal(ByteConstants.bytesSecond)
            val developerKey = String(decryptedText, Charset.forName("UTF-8"))
            it.initialize(
                developerKey,
                object : YouTubePlayer.OnInitializedListener {
                    override fun onInitializationFailure(
                        provider: YouTubePlayer.Provider?,
                        errType: YouTubeInitializationResult?
                    ) {
                        // A null result counts as unrecoverable; request code 1 is the one
                        // onActivityResult matches to retry playVideo once the dialog closes.
                        if (errType != null && errType.isUserRecoverableError) {
                            errType.getErrorDialog(this@LiveMatchAct, 1).show()
                        } else {
                            Toast.makeText(
                                this@LiveMatchAct,
                                R.string.something_went_wrong,
                                Toast.LENGTH_LONG
                            ).show()
                            finish()
                        }
                    }

                    override fun onInitializationSuccess(
                        provider: YouTubePlayer.Provider?,
                        player: YouTubePlayer?,
                        wasRestored: Boolean
                    ) {
                        // The listener is set before loadVideo, so onLoaded and onError for this
                        // load reach this activity.
                        player?.setPlayerStateChangeListener(this@LiveMatchAct)
                        youTubePlayer = player
                        // A restored player already holds its video, so loadVideo runs only on a
                        // fresh initialization; the 0 starts it at the beginning.
                        if (!wasRestored && player != null) {
                            try {
                                player.loadVideo(videoId, 0)
                            } catch (e: RemoteException) {
                                throw IllegalStateException(e)
                            }
                        }
                    }

                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Retries with the video id from the launching intent whatever resultCode is; if that id
        // is missing, the screen stays without a player.
        if (requestCode == 1) {
            intent?.extras?.let { videoId ->
                videoId.getString("61")?.let { playVideo(it) }
            }
        }
    }

    companion object {

        private const val DEFAULT_CODE = 0

        /**
         * These keys must match the ones onCreate and onActivityResult read back.
         */
        fun buildArgs(title: String, videoId: String) = bundleOf(
            "27" to title,
            "61" to videoId
        )
    }
}
