/*
 * Sets up a camera screen whose public imageCapture and outputDirectory are shared with helper
 * listener and runnable objects that each receive this activity. init wires the back and capture
 * taps, then asks for the camera permission. Only when it is granted does startCamera fetch the
 * camera provider asynchronously and hand it to CameraBindRunnable on the main thread.
 */
package com.tornera.fantasy.main.dashboard.profile.activity

import android.Manifest
import android.os.Environment
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.dashboard.profile.listeners.CameraBackClickListener
import app.dashboard.profile.listeners.CameraBindRunnable
import app.dashboard.profile.listeners.CameraCaptureClickListener
import app.permission.PermissionRequester
import app.util.AppUtils
import com.tornera.fantasy.R
import java.io.File

/**
 * Takes a photo of a KYC document: once the camera permission is granted, CameraBindRunnable binds
 * the preview and capture, and PhotoCaptureCallback returns the saved photo under "imagePath".
 * Without the permission the screen closes with no result.
 */
class CustomCameraActivity : BaseActivity() {

    /**
     * Starts null, and this class never assigns it, so it stays null until something holding the
     * activity sets it.
     */
    var imageCapture: ImageCapture? = null

    /**
     * getExternalFilesDir returns null when external storage is unavailable, and then internal
     * filesDir is used instead. mkdirs makes sure the folder exists. Being lazy, this runs on
     * first use, after the activity has a context.
     */
    val outputDirectory: File by lazy {
        (getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir).apply { mkdirs() }
    }

    override fun getLayoutId(): Int = R.layout.act_custom_camera

    override fun init() {
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener(CameraBackClickListener(this))
        findViewById<android.view.View>(R.id.iv_capture).setOnClickListener(CameraCaptureClickListener(this))
        (AppUtils.createPermissionRequest(this, arrayOf(Manifest.permission.CAMERA)) as PermissionRequester)
            .requestPermissions { if (it.isGranted) startCamera() else finish() }
    }

    private fun startCamera() {
        // getInstance returns a future. The listener runs CameraBindRunnable on the main executor
        // once the future completes, because CameraX binds use cases to the lifecycle on the main
        // thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(CameraBindRunnable(cameraProviderFuture, this), ContextCompat.getMainExecutor(this))
    }
}
