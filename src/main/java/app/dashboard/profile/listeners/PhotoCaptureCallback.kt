/*
 * Receives the result of a CameraX capture into photoFile. On success it returns the file's URI
 * string to the calling activity as the imagePath extra with RESULT_OK, then finishes the camera
 * activity. On failure it only logs the error, and the activity stays open.
 */
package app.dashboard.profile.listeners

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.tornera.fantasy.main.dashboard.profile.activity.CustomCameraActivity
import java.io.File

class PhotoCaptureCallback(
    private val photoFile: File,
    private val activity: CustomCameraActivity
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        // Photo saved successfully
        val savedUri = Uri.fromFile(photoFile)

        val imageUri = savedUri

        // Return the URI back to the presenting activity
        val resultIntent = Intent().apply {
            putExtra("imagePath", imageUri.toString())
        }
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()    }

    override fun onError(exc: ImageCaptureException) {
        // Photo capture failed
        Log.e("CustomCamera", "Photo capture failed: ${exc.message}", exc)  }
}
