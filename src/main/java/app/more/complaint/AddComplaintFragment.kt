/*
 * Form screen for sending a complaint or a feedback entry with an optional attached image.
 * refreshData wires each control to a small listener class that receives this fragment and reaches
 * back into it through findViewCached, viewModel, complaintType and selectedFile. Status updates
 * from the view model reach enabledState through LiveData. A cropped image comes back through
 * onActivityResult. There it is compressed, re-encoded into the cache, checked for size and type,
 * then stored in selectedFile and previewed. Looked-up views are cached per view instance and
 * dropped when the view is destroyed.
 */
package app.more.complaint

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.canhub.cropper.CropImage
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.ComplaintType

import app.base.BaseFragment2
import app.util.AppUtils
import app.util.ScreenNames
import app.more.complaint.viewmodel.ComplaintViewModel

import java.io.File
import java.io.FileOutputStream

import kotlin.LazyThreadSafetyMode

class AddComplaintFragment : BaseFragment2() {
    private val tag = ScreenNames.screenNameOf(this::class.java)
    private val screenName = this::class.java.simpleName
    /**
     * Lazy without locking: the first access creates the view model through
     * AppUtils.provideViewModel, so it should only be read from the main thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { AppUtils.provideViewModel<ComplaintViewModel>(this) }
    /**
     * Starts as Complaint to match the rb_complaint selection that refreshData sets.
     */
    var complaintType: ComplaintType = ComplaintType.Complaint
    /**
     * Stays null until a cropped image passes the size and type checks in onActivityResult.
     */
    var selectedFile: File? = null

    private val enabledState = LoadingStateObserver(this)
    val addResult = ComplaintSubmitResultObserver(this)

    override fun getLayoutId(): Int {
        return R.layout.frag_add_complaint
    }

    override fun refreshData() {
        findViewCached<AppCompatTextView>(R.id.txt_title)!!.setText(getString(R.string.complaints_and_feedback))
        findViewCached<AppCompatImageView>(R.id.iv_back)!!
            .setOnClickListener(FragmentBackListener(this))
        findViewCached<EditText>(R.id.edt_description)!!.addTextChangedListener(
            DescriptionWatcher(
                this
            )
        )
        findViewCached<TextView>(R.id.btn_submit)!!
            .setOnClickListener(ComplaintSubmitListener(this))
        findViewCached<ConstraintLayout>(R.id.ll_complaint_image)!!.setOnClickListener(
            AttachImageListener(this)
        )

        // Passes each status change to enabledState while this fragment's lifecycle is active.
        viewModel.statusLiveData.observe(this, enabledState)

        // The form opens with Complaint selected, consistent with the default complaintType.
        findViewCached<TextView>(R.id.rb_feedback)!!.isSelected = false
        findViewCached<TextView>(R.id.rb_complaint)!!.isSelected = true

        findViewCached<TextView>(R.id.rb_complaint)!!.setOnClickListener(
            SelectComplaintListener(
                this
            )
        )
        findViewCached<TextView>(R.id.rb_feedback)!!
            .setOnClickListener(SelectFeedbackListener(this))
    }

    private val viewCache = mutableMapOf<Int, View>()

    // Only views that were actually found are cached
    override fun <T : View> findViewCached(resId: Int): T {
        // A missed lookup is not cached, so it is retried on every call. When no view exists, the
        // unchecked cast lets null through to the callers' !!.
        var cachedView = viewCache[resId]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(resId)
            if (cachedView != null) {
                viewCache[resId] = cachedView
            }
        }
        return cachedView as T
    }

    private fun getMimeType(file: File): String {
        // Takes the extension from the path and maps it to a MIME type. For example,
        // ".../images/a.jpg" gives "jpg" and then "image/jpeg". An unknown extension gives an
        // empty string.
        val extension: String = MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 203 is the crop activity request code, 204 its error result code
        if (requestCode == 203) {
            // Null when the extra is missing or is not a CropImage.ActivityResult.
            val result = data?.getParcelableExtra<Parcelable>("CROP_IMAGE_EXTRA_RESULT") as? CropImage.ActivityResult
            // Any other result code, such as a cancelled crop, is ignored.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val resultUri = result?.uriContent
                    val file: File? = if (result != null && resultUri != null) {
                        AppUtils.compress(resultUri, requireContext(), "complaint")
                    } else {
                        null
                    }
                    val format = Bitmap.CompressFormat.JPEG
                    // The target is cacheDir/images/ plus the compressed file's name. The file!!
                    // throws if the crop result carried no URI.
                    val tempFile = context!!.cacheDir.path + File.separator + "images" + File.separator + file!!.name
                    val parentFile = File(tempFile).parentFile!!
                    // Creates the images folder the first time an image is saved.
                    if (!parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    var stream: FileOutputStream? = null
                    try {
                        stream = FileOutputStream(tempFile)
                        // Re-encodes the compressed image as JPEG at quality 80, overwriting any
                        // earlier cache file with the same name.
                        AppUtils.decodeSampledBitmap(file, 612, 816).compress(format, 80, stream)
                    } finally {
                        // Runs in finally, so the stream is flushed and closed even when decoding
                        // or compressing throws.
                        stream?.flush()
                        stream?.close()
                    }
                    val compressedFile = File(tempFile)
                    val fileType = getMimeType(compressedFile)
                    // Files above 2 MB are rejected
                    val validFile: Pair<Boolean, String?> = if (compressedFile.length() / 1048576.0 > 2.0) {
                        Pair(false, getString(R.string.validation_message_max_2mb_file))
                    } else {
                        val mimeType = getMimeType(compressedFile)
                        val checkedType = if (mimeType.isEmpty() && !fileType.isBlank()) "image/$fileType" else mimeType
                        // An unknown extension leaves checkedType blank, which produces the
                        // Invalid Image error.
                        if (checkedType.isBlank()) {
                            Pair(false, "Invalid Image")
                        } else {
                            Pair(true, null)
                        }
                    }
                    // Returning here leaves any earlier selectedFile and its preview in place.
                    if (!validFile.first) {
                        showErrorMessage(validFile.second.orEmpty())
                        return
                    }

                    // The submitted file is the re-encoded cache copy, while the preview below
                    // loads the compressed file's path.
                    selectedFile = compressedFile
                    findViewCached<AppCompatImageView>(R.id.img_complaint)!!.apply {
                        AppUtils.loadImage(
                            this,
                            file.path,
                            skipCache = true
                        )
                    }
                    // The image card appears only once a valid image has been chosen.
                    findViewCached<CardView>(R.id.cv_image)!!.visibility = View.VISIBLE
                }

                204 -> {
                    // Shows the crop error's message, or an empty message when the result or its
                    // error is missing.
                    showErrorMessage(result?.error?.message.orEmpty())
                }
            }
        }
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun getPageTag(): String? {
        return tag
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops a recreated view from being served views from the destroyed layout.
        viewCache.clear()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
