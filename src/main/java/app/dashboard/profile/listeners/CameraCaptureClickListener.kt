package app.dashboard.profile.listeners;

import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;

import com.tornera.fantasy.main.dashboard.profile.activity.CustomCameraActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * An implementation for handling capture button click events in CustomCameraActivity.
 *
 * @property activity The instance of CustomCameraActivity invoking this listener.
 */
class CameraCaptureClickListener(private val activity: CustomCameraActivity) : View.OnClickListener
{
    /**
     * Handles the click event for the capture button.
     *
     * Captures an image into a timestamped file in the output directory.
     */
    override fun onClick(view: View?)
    {
        // Does nothing while imageCapture is null, before CameraBindRunnable has assigned it. The
        // file name carries milliseconds, so two captures in the same second still get separate
        // files.
        activity.imageCapture?.let { imageCapture ->
            val photoFile = File(
                activity.outputDirectory, SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                    .format(System.currentTimeMillis()) + ".jpg"
            )

            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

            // The main executor runs PhotoCaptureCallback on the UI thread, so it may touch views.
            // It is given the same file the image is written to.
            imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(activity), PhotoCaptureCallback(photoFile, activity))
        }
    }
}
