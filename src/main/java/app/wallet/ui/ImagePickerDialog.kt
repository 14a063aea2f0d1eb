/*
 * Shows a bottom-aligned picker with camera and gallery options and a close button. Each option
 * has its own click handler, and each handler receives this dialog. A chosen image's path is meant
 * to reach the caller through ImageSelectListener.onImageSelected.
 */
package app.wallet.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.base.BaseFragment
import app.util.ScreenNames
import com.tornera.fantasy.R
import kotlinx.android.synthetic.main.dialog_image_picker.*

/**
 * The listener defaults to null only so the fragment manager can re-create the dialog, which then
 * closes, having no listener to report to.
 */
class ImagePickerDialog(optionSelectListener: ImageSelectListener? = null) : BaseFragment() {

    // Computed once and returned by getScreenName.
    private val screenTag = ScreenNames.screenNameOf(ImagePickerDialog::class.java)
    @JvmField
    var optionSelectListener: ImageSelectListener? = optionSelectListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_image_picker, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        clCamera.setOnClickListener(CameraOptionClick(this))
        clGallery.setOnClickListener(GalleryOptionClick(this))
        btn_close.setOnClickListener(DialogDismissClick(this))
    }

    // The content is replaced with a full-size RelativeLayout, and the window is then sized to
    // full width with wrapped height and pinned to the bottom edge.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val screen = RelativeLayout(activity)
        screen.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val window = dialog.window
        dialog.setContentView(screen)
        val layoutParams = window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        window.attributes = window.attributes
        window.setGravity(Gravity.BOTTOM)
        return dialog
    }

    // onCreate runs before onCreateDialog, so the bottom sheet theme is set before the dialog is
    // built; a dialog re-created without a listener is dismissed right away.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        if (optionSelectListener == null) dismiss()
    }

    override fun getScreenName() = screenTag

    interface ImageSelectListener {
        fun onImageSelected(path: String)
    }
}
