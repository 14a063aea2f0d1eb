package app.dashboard.profile.listeners;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.ListenableFuture;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.profile.activity.CustomCameraActivity;

/**
 * Represents a runnable task for binding camera use cases in CustomCameraActivity.
 *
 * @property cameraProviderFuture The ListenableFuture representing the camera provider.
 * @property activity The instance of CustomCameraActivity invoking this listener.
 */
class CameraBindRunnable(
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val activity: CustomCameraActivity
) : Runnable
{
    /**
     * Executes the camera binding task.
     */
    @SuppressLint("RestrictedApi")
    override fun run()
    {
        // get() blocks until the provider future completes. A failed future throws here, outside
        // the try below.
        val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
        val preview: Preview = Preview.Builder().build()
                .also { it.setSurfaceProvider(activity.findViewById<PreviewView>(R.id.previewView).createSurfaceProvider()) }

        // Assigned before binding, so the capture button finds a non-null use case even if binding
        // then fails.
        activity.imageCapture = ImageCapture.Builder().build()

        val cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

        try
        {
            // Clears use cases bound by any earlier run, so this preview and capture pair replaces
            // them instead of adding to them.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(activity, cameraSelector, preview, activity.imageCapture)
        }
        catch (exc: Exception)
        {
            // A binding failure is only logged. imageCapture stays assigned but unbound.
            Log.e("CustomCamera", "Use case binding failed", exc)
        }
    }
}
