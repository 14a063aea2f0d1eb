/*
 * Runs a KYC screen where the user photographs or picks images of a PAN card and of both sides of
 * an Aadhaar card, compresses them, uploads them through KycPresenter's api helper and shows each
 * document's review state. refreshData wires the click listeners, creates the presenter and asks
 * it for the KYC detail. onKycDetail then calls renderDocuments, which draws the Aadhaar section
 * and, only when Aadhaar is accepted, calls renderPan for the PAN section. A tap on an upload tile
 * sets imageType, which onActivityResult and applyUploadedImage later read to decide which path
 * fields receive the chosen file. The upload callbacks onAadhaarCard, onPanCard and onMatchUpdate
 * update both the views and the cached kycDetail statuses that the submit button's branch reads.
 */
package app.wallet.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.android.material.textview.MaterialTextView
import com.tornera.fantasy.Document
import com.tornera.fantasy.DocumentStatus
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.ImagePickerOption
import com.tornera.fantasy.KycImageType
import com.tornera.fantasy.R
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.KycStatus
import com.tornera.fantasy.api.model.profile.response.ResAadhaarCard
import com.tornera.fantasy.api.model.profile.response.ResKYCDetail
import com.tornera.fantasy.api.model.profile.response.ResKYCDisclaimer
import com.tornera.fantasy.api.model.profile.response.ResPanCard
import com.tornera.fantasy.helper.EditTextLayout
import com.tornera.fantasy.main.dashboard.profile.activity.CustomCameraActivity
import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct
import app.base.BaseAct
import app.base.BaseFragment2
import app.util.EventTracker
import app.util.copyFileToInternal
import app.util.decodeSampledBitmapFromPath
import app.util.loadImage
import app.util.logEvent
import app.network2.ApiCallback
import app.network2.UrlResponseCallback
import app.banner.presenter.KycFrontImageCallback
import app.banner.presenter.KycPresenter
import app.banner.view.KycView
import app.more.complaint.AddComplaintFragment
import app.network3.PrefsManager
import app.network3.setTextColorRes
import java.io.File
import java.io.FileOutputStream
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject

/**
 * Acts as the KycView that KycPresenter reports to, so fetch and upload results arrive through the
 * override methods below rather than as return values.
 */
class KycVerificationFragment : BaseFragment2(), View.OnClickListener, EditTextLayout.StateChangedListener, KycView {
    /**
     * Assigned in refreshData, and a fresh presenter is created on every refresh. onClick's submit
     * path, uploadPan and uploadAadhaar all read it, so they throw
     * UninitializedPropertyAccessException if they run before refreshData.
     */
    private lateinit var kycVerificationModel: KycPresenter

    /**
     * Records which document the next picked image belongs to. onClick sets it before opening the
     * picker, and onActivityResult reads it when the result comes back. When it is null, the
     * copied file gets an empty name tag and applyUploadedImage ignores the image.
     */
    private var imageType: KycImageType? = null
    /**
     * Holds the latest detail, taken from the fragment arguments or from onKycDetail. The upload
     * callbacks overwrite its statuses in place, so the next submit tap picks the next document
     * without fetching again.
     */
    private var kycDetail: ResKYCDetail? = null
    /**
     * Maps a view id to the view found in the current layout. It must be emptied when the layout
     * is destroyed, otherwise lookups would return views from the old hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()
    val screenTag: String = this.javaClass.simpleName

    /**
     * Resolved lazily through Koin on first use, which happens in onPanCard.
     */
    private val eventTracker: EventTracker by inject()


    override fun getLayoutId() = R.layout.fragment_kyc

    /**
     * An empty string means no image has been chosen for that slot yet. onStateChanged enables the
     * submit button purely from these strings being non-empty, and onPanCard resets the PAN pair
     * to empty after a response.
     */
    private var panImagePath = ""
    private var panExtension = ""
    private var aadhaarFrontPath = ""
    private var aadhaarBackPath = ""
    private var aadhaarFrontExtension = ""
    private var aadhaarBackExtension = ""

        /**
         * Listeners are attached and the presenter is created before fetchKycDetails runs, because
         * the presenter's callbacks touch these views. A detail passed in the arguments is stored
         * after the request is sent, and it is replaced once onKycDetail delivers the fetched one.
         */
        override fun refreshData() {
        findViewByIdCached<AppCompatTextView>(R.id.txt_title).text =
            getString(R.string.profile_option_kyc_verification)
        findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).setOnClickListener(this)
        findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_front).setOnClickListener(this)
        findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_back).setOnClickListener(this)
        findViewByIdCached<TextView>(R.id.btn_submit_kyc).setOnClickListener(this)
        findViewByIdCached<AppCompatImageView>(R.id.iv_back).setOnClickListener(this)
        kycVerificationModel = KycPresenter(this)
        showProgress()
        kycVerificationModel.fetchKycDetails(
           KycVerificationFragment::class.java
        )
        // The same serializable argument key is read twice. The second read goes through
        // requireArguments and is only reached after the null check on the first read.
        if (arguments?.getSerializable("48") != null) {
            kycDetail = requireArguments().getSerializable("48") as ResKYCDetail
        }
    }




    override fun onStateReset() {}

    override fun getPageTag(): String? = null

    override fun onKycSubmitResult(baseResponse: BaseResponse) {
        
    }

    override fun onKycDeleteResult(baseResponse: BaseResponse) {
        
    }

    // Returns null when the view is missing, like the view lookups it stands for
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewByIdCached(id: Int): T {
        // A hit in the cache skips the view lookup. A view that is not found is not cached, so the
        // next call searches again. Because the cast to T is unchecked, a view of the wrong type
        // only fails where the caller uses it.
        return (viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }) as T
    }

    /**
     * Sends one upload event carrying the document type and its review status. It is called once
     * per status branch in onPanCard and onAadhaarCard.
     */
    private fun trackDocumentUpload(document: String, status: String) {
        logEvent(
            requireContext(),
            Event.KYC_UPLOAD_EVENT.value,
            mapOf(
                EventProperty.STATUS.value to status,
                EventProperty.DOCUMENT.value to document
            )
        )
    }

    /**
     * Both choices return through onActivityResult: the camera screen uses request code 122 and
     * the gallery pick uses 123. The cast to BaseAct throws if the host activity is any other
     * type.
     */
    private fun showImagePicker() {
        val picker = ImagePickerDialog(
            object : ImagePickerDialog.ImageSelectListener {
                override fun onImageSelected(imagePickerOption: String) {
                    if (imagePickerOption == ImagePickerOption.CAMERA.value) {
                        startActivityForResult(
                            CustomCameraActivity::class.java,
                            122,
                            null
                        )
                    } else {
                        // ACTION_PICK on the external images collection returns a content Uri in
                        // the result's data. That Uri is passed to the cropper instead of being
                        // used directly.
                        val pickIntent = Intent(
                            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        )
                        startActivityForResult(pickIntent, 123, null)
                    }
                }
            }
        )
        // The dialog is shown on the host activity's fragment manager, so it is not tied to this
        // fragment's child manager.
        picker.show((activity as BaseAct).supportFragmentManager, "imagePickerDialog")
    }

    /**
     * Stores the copied file's path and extension in the slot chosen by imageType, shows it as the
     * preview, hides the add icon and clears the disclaimer. It then recomputes whether the submit
     * button is enabled for that document kind.
     */
    private fun applyUploadedImage(path: String, extension: String) {
        when (imageType) {
            KycImageType.PAN -> {
                panImagePath = path
                panExtension = extension
                findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).loadImage(path, skipCache = true)
                findViewByIdCached<ImageView>(R.id.iv_add_pan).visibility = View.GONE
                findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).text = ""
                findViewByIdCached<TextView>(R.id.tv_status_kyc_pan).text = ""
                onStateChanged(false)
            }

            KycImageType.AADHAAR_FRONT -> {
                aadhaarFrontPath = path
                aadhaarFrontExtension = extension
                findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_front).loadImage(path, skipCache = true)
                findViewByIdCached<ImageView>(R.id.iv_add_aadhaar_front).visibility = View.GONE
                findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar).text = ""
                // The Aadhaar status text is cleared only once both sides have a path. For
                // example, picking the front while the back path is "" keeps the text. Picking the
                // back afterwards, when the front path is already set, clears it.
                if(aadhaarBackPath.isNotEmpty()){
                findViewByIdCached<TextView>(R.id.tv_status_kyc_aadhar).text = ""}
                onStateChanged(true)
            }

            KycImageType.AADHAAR_BACK -> {
                aadhaarBackPath = path
                aadhaarBackExtension = extension
                findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_back).loadImage(path, skipCache = true)
                findViewByIdCached<ImageView>(R.id.iv_Add_aadhaar_back).visibility = View.GONE
                findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar).text = ""
                if(aadhaarFrontPath.isNotEmpty()){
                findViewByIdCached<TextView>(R.id.tv_status_kyc_aadhar).text = ""}
                onStateChanged(true)
            }

            // A result that arrives with no imageType set is dropped, and no slot or view changes.
            null -> {}
        }
    }

    /**
     * Handles failed requests. The message is always shown, and it is also written under the
     * matching document only for request codes 131 or 141 combined with error code 400 or 500. For
     * example, uploadPan's own validation failure reports 131 with 412, so that message is shown
     * but not written into the PAN disclaimer. The lookup uses view? rather than the cache, so
     * these writes are skipped when the view is gone.
     */
    override fun onMatchUpdate(errorMessage: String, requestCode: Int, errorCode: Int) {
        showErrorMessage(errorMessage)
        if ((requestCode == 131 && errorCode == 400) ||
            (requestCode == 131 && errorCode == 500)
        ) {
            view?.findViewById<TextView>(R.id.tv_disclaimer_pan)?.text = errorMessage
        } else if ((requestCode == 141 && errorCode == 400) ||
            (requestCode == 141 && errorCode == 500)
        ) {
            view?.findViewById<TextView>(R.id.tv_disclaimer_aadhaar)?.apply {
                text = errorMessage
                setTextColorRes(requireContext(), R.color.disclaimer_rejected_color)
            }
        }
        hideProgress()
    }

    /**
     * Handles a PAN upload response. The cached PAN entry first takes the uploaded local path and
     * a PENDING status, and the PAN path fields are then reset to empty. After that, the eStatus
     * value "A", "P" or "R" decides the final status and the view state.
     */
    override fun onPanCard(resPanCard: ResPanCard) {
        hideProgress()
        eventTracker.logKycUpdate("pan")
        kycDetail?.kyc?.pan?.apply {
            panCardImage = panImagePath
            kycStatus = KycStatus.PENDING
        }
        // Resetting these means onStateChanged(false) keeps submit disabled until a new PAN image
        // is chosen.
        panImagePath = ""
        panExtension = ""
        val eStatus = resPanCard.data?.oPan?.eStatus
        // The accepted branch returns early, so the rejection check below never runs for it. The
        // submit button and notes are hidden because no document is left to upload once PAN is
        // accepted.
        if (eStatus == "A") {
            kycDetail?.kyc?.pan?.kycStatus = KycStatus.ACCEPTED
            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).isClickable = false
            findViewByIdCached<TextView>(R.id.tv_status_kyc_pan).visibility = View.GONE
            findViewByIdCached<ImageView>(R.id.iv_verified_pan).visibility = View.GONE
            findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).text =
                getString(R.string.document_verified)
                findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).setTextColorRes(requireContext(), R.color.disclaimer_approved_color)
            trackDocumentUpload(Document.PAN.type, DocumentStatus.VERIFIED.value)
            findViewByIdCached<TextView>(R.id.btn_submit_kyc).visibility = View.GONE
            findViewByIdCached<LinearLayoutCompat>(R.id.ll_notes).visibility = View.GONE
            kycDetail?.kyc?.pan?.kycStatus = KycStatus.ACCEPTED
            logEvent(requireContext(), Event.KYC_SUCCESS_EVENT.value)
            return
        } else if (eStatus == "P") {
            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).isClickable = false
            findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).text =
                getString(R.string.document_pending)
            findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).setTextColorRes(requireContext(), R.color.disclaimer_pending_color)
            findViewByIdCached<TextView>(R.id.btn_submit_kyc).text =
                getString(R.string.contact_us)
            kycDetail?.kyc?.pan?.kycStatus = KycStatus.PENDING
            resPanCard.data?.oPan?.pendingMessage?.let { showErrorMessage(it) }
            trackDocumentUpload(Document.PAN.type, DocumentStatus.UNDER_REVIEW.value)
        }
        // This check sits outside the if/else chain, but "A" has already returned and "P" cannot
        // equal "R", so at most one branch acts. Any other eStatus leaves the cached status at the
        // PENDING value set above.
        if (resPanCard.data?.oPan?.eStatus == "R") {
            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).isClickable = true
            kycDetail?.kyc?.pan?.kycStatus = KycStatus.REJECTED
            // A null or empty rejection reason falls back to the string resource.
            findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).text =
                resPanCard.data?.oPan?.sRejectReason.takeIf { !it.isNullOrEmpty() }
                    ?: getString(R.string.document_rejected_aadhaar)
            trackDocumentUpload(Document.PAN.type, DocumentStatus.REJECTED.value)
            findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).setTextColorRes(requireContext(), R.color.disclaimer_rejected_color)
        }
    }

    /**
     * The detail is stored before the view check, so later taps see the fetched statuses even when
     * nothing can be drawn. The submit button and notes stay visible unless both PAN and Aadhaar
     * are ACCEPTED. For example, Aadhaar ACCEPTED with PAN REJECTED keeps both visible.
     */
    override fun onKycDetail(resKYCDetail: ResKYCDetail) {
        kycDetail = resKYCDetail
        hideProgress()
        if (view == null) return
        renderDocuments(resKYCDetail)
        if (resKYCDetail.kyc?.pan?.kycStatus == KycStatus.ACCEPTED && resKYCDetail.kyc?.aadhar?.kycStatus == KycStatus.ACCEPTED) {
            // Document verified, hide submit
            findViewByIdCached<TextView>(R.id.btn_submit_kyc).visibility = View.GONE
            findViewByIdCached<LinearLayoutCompat>(R.id.ll_notes).visibility = View.GONE
        } else {
            // Pending / Rejected / Not Uploaded
            findViewByIdCached<TextView>(R.id.btn_submit_kyc).visibility = View.VISIBLE
            findViewByIdCached<LinearLayoutCompat>(R.id.ll_notes).visibility = View.VISIBLE
        }
    }

    /**
     * Returns early when the response has no Aadhaar entry or the fragment is detached. In that
     * case the PAN section is not drawn either, because renderPan is only called from the ACCEPTED
     * branch below. The body reads the kycDetail field rather than the parameter, and onKycDetail
     * assigns the same object first.
     */
    private fun renderDocuments(resKYCDetail: ResKYCDetail) {
        if (resKYCDetail.kyc?.aadhar == null || !isAdded) return
        kycDetail?.kyc?.aadhar?.apply {
            aadharFrontImage?.let {
                findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_front)?.loadImage(it, placeholderRes = R.drawable.ic_placeholder_kyc_doc, skipCache = true)
                findViewByIdCached<ImageView>(R.id.iv_upload_aadhar_front)?.visibility = View.VISIBLE
            }
            aadharBackImage?.let {
                findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_back)?.loadImage(it, placeholderRes = R.drawable.ic_placeholder_kyc_doc, skipCache = true)
                findViewByIdCached<ImageView>(R.id.iv_upload_aadhar_back)?.visibility = View.VISIBLE
            }
            // Listeners are re-attached on every render. The ACCEPTED and PENDING branches then
            // remove them again, so taps on those tiles do nothing.
            findViewByIdCached<ImageView>(R.id.iv_upload_aadhar_front)?.setOnClickListener(this@KycVerificationFragment)
            findViewByIdCached<ImageView>(R.id.iv_upload_aadhar_back)?.setOnClickListener(this@KycVerificationFragment)
            // The Aadhaar status value is written under its preference key only when it is
            // non-null. apply is called in both cases.
            val prefs: PrefsManager = networkHelper
            kycStatus?.let { prefs.editor.putString("11", it.value) }
            prefs.editor.apply()
            // The else branch covers NOT_UPLOADED, a null status and any other value. All of these
            // leave both tiles clickable with their add icons shown.
            when (kycStatus) {
                KycStatus.ACCEPTED -> {
                    findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_front).isClickable = false
                    findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_back).isClickable = false
                    findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar)?.text = getString(R.string.document_verified)
                    findViewByIdCached<ImageView>(R.id.iv_upload_aadhar_front)?.setOnClickListener(null)
                    findViewByIdCached<ImageView>(R.id.iv_upload_aadhar_back)?.setOnClickListener(null)
                    findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar)?.visibility = View.VISIBLE
                    findViewByIdCached<ImageView>(R.id.iv_add_aadhaar_front).visibility = View.GONE
                    findViewByIdCached<ImageView>(R.id.iv_Add_aadhaar_back).visibility = View.GONE
                    findViewByIdCached<TextView>(R.id.tv_status_kyc_aadhar).visibility = View.GONE
                    findViewByIdCached<ImageView>(R.id.iv_verified_aadhaar_front).visibility = View.GONE
                    findViewByIdCached<ImageView>(R.id.iv_verified_aadhaar_back).visibility = View.GONE
                    findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar).setTextColorRes(requireContext(), R.color.disclaimer_approved_color)
                    // The PAN group is shown, and the PAN section is drawn, only after Aadhaar is
                    // accepted. This matches onClick's rule of uploading Aadhaar before PAN.
                    findViewByIdCached<Group>(R.id.groupPan).visibility = View.VISIBLE
                    renderPan(resKYCDetail)
                }
                KycStatus.REJECTED -> {
                    findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_front).isClickable = true
                    findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_back).isClickable = true
                    // The rejection reason is shown as given, with no fallback string, so a null
                    // reason leaves the disclaimer empty.
                    findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar)?.text = kycDetail?.kyc?.aadhar?.sRejectReason
                    findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar).setTextColorRes(requireContext(), R.color.disclaimer_rejected_color)
                    findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar)?.visibility = View.VISIBLE
                    findViewByIdCached<ImageView>(R.id.iv_add_aadhaar_front).visibility = View.VISIBLE
                    findViewByIdCached<ImageView>(R.id.iv_Add_aadhaar_back).visibility = View.VISIBLE
                    findViewByIdCached<TextView>(R.id.tv_status_kyc_aadhar).visibility = View.GONE
                }
                KycStatus.PENDING -> {
                    findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_front).isClickable = false
                    findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_back).isClickable = false
                    findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar).text = getString(R.string.document_pending)
                    findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar).setTextColorRes(requireContext(), R.color.disclaimer_pending_color)
                    findViewByIdCached<ImageView>(R.id.iv_upload_aadhar_front)?.setOnClickListener(null)
                    findViewByIdCached<ImageView>(R.id.iv_upload_aadhar_back)?.setOnClickListener(null)
                    findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar)?.visibility = View.VISIBLE
                    findViewByIdCached<ImageView>(R.id.iv_add_aadhaar_front).visibility = View.GONE
                    findViewByIdCached<ImageView>(R.id.iv_Add_aadhaar_back).visibility = View.GONE
                    findViewByIdCached<TextView>(R.id.tv_status_kyc_aadhar).visibility = View.GONE
                    // A pending Aadhaar turns the submit button into contact-us, and keeps it
                    // enabled so the tap can open the complaint screen.
                    findViewByIdCached<TextView>(R.id.btn_submit_kyc).text = getString(R.string.contact_us)
                    findViewByIdCached<TextView>(R.id.btn_submit_kyc).isEnabled = true
                }
                else -> {
                    findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_front).isClickable = true
                    findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_back).isClickable = true
                    findViewByIdCached<ImageView>(R.id.iv_add_aadhaar_front).visibility = View.VISIBLE
                    findViewByIdCached<ImageView>(R.id.iv_Add_aadhaar_back).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Draws the PAN section from the response's PAN entry. It returns early when there is no view,
     * no PAN entry, or the fragment is detached. Its status branches mirror the Aadhaar ones:
     * ACCEPTED and PENDING lock the tile, while REJECTED and anything else keep it clickable with
     * the add icon.
     */
    private fun renderPan(resKYCDetail: ResKYCDetail) {
        if (view == null) return
        val pan = resKYCDetail.kyc?.pan ?: return
        if (!isAdded) return
        pan.panCardImage?.let {
            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).loadImage(it, placeholderRes = R.drawable.ic_placeholder_kyc_doc, skipCache = true)
            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).visibility = View.VISIBLE
        }
        // The listener is attached first and then removed in the ACCEPTED and PENDING branches, as
        // renderDocuments does for the Aadhaar tiles.
        findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).setOnClickListener(this)
        val prefs: PrefsManager = networkHelper
        // The PAN status value is stored under its own preference key only when it is non-null.
        pan.kycStatus?.let { prefs.editor.putString("10", it.value) }
        prefs.editor.apply()
        when (pan.kycStatus) {
            KycStatus.ACCEPTED -> {
                findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).isClickable = false
                findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).text =
                    getString(R.string.document_verified)
                findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).setOnClickListener(null)
                findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).visibility =
                    View.VISIBLE
                findViewByIdCached<ImageView>(R.id.iv_add_pan).visibility = View.GONE
                findViewByIdCached<ImageView>(R.id.iv_verified_pan).visibility = View.GONE
                findViewByIdCached<TextView>(R.id.tv_status_kyc_pan).visibility = View.GONE
                findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).setTextColorRes(
                    requireContext(),
                    R.color.disclaimer_approved_color
                )
            }

            KycStatus.REJECTED -> {
                findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).isClickable = true
                findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).text =
                    pan.sRejectReason
                findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).setTextColorRes(
                    requireContext(),
                    R.color.disclaimer_rejected_color
                )
                findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).visibility =
                    View.VISIBLE
                findViewByIdCached<ImageView>(R.id.iv_add_pan).visibility = View.VISIBLE
                findViewByIdCached<TextView>(R.id.tv_status_kyc_pan).visibility = View.GONE
            }

            KycStatus.PENDING -> {
                findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).isClickable = false
                findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).text =
                    getString(R.string.document_pending)
                findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).setTextColorRes(
                    requireContext(),
                    R.color.disclaimer_pending_color
                )
                findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).setOnClickListener(null)
                findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_pan).visibility =
                    View.VISIBLE
                findViewByIdCached<ImageView>(R.id.iv_add_pan).visibility = View.GONE
                findViewByIdCached<TextView>(R.id.tv_status_kyc_pan).visibility = View.GONE
                findViewByIdCached<TextView>(R.id.btn_submit_kyc).text =
                    getString(R.string.contact_us)
                findViewByIdCached<TextView>(R.id.btn_submit_kyc).isEnabled = true
            }

            else -> {
                findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan).isClickable = true
                findViewByIdCached<ImageView>(R.id.iv_add_pan).visibility = View.VISIBLE
                findViewByIdCached<ImageView>(R.id.iv_verified_pan).visibility = View.GONE
            }
        }
    }

    /**
     * Aadhaar needs both sides before submit is enabled, while PAN needs its single image. For
     * example, a set front path with a back path of "" gives false.
     */
    override fun onStateChanged(isAadhaar: Boolean) {
        if (isAadhaar) {
            findViewByIdCached<TextView>(R.id.btn_submit_kyc).isEnabled =
                aadhaarFrontPath.isNotEmpty() && aadhaarBackPath.isNotEmpty()
        } else {
            findViewByIdCached<TextView>(R.id.btn_submit_kyc).isEnabled = panImagePath.isNotEmpty()
        }
    }

    /**
     * Request 122 is the camera, 123 is the gallery pick and 203 is the cropper. Only 122 and 203
     * produce a file. Each copies the image into internal storage under a tag chosen by imageType,
     * then calls applyUploadedImage. Results with other codes, or that are not RESULT_OK, are
     * ignored, apart from the cropper's error code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var fileExtension: String
        when (requestCode) {
            122 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera screen returns its path as a string extra. A missing extra is
                    // parsed as an empty string.
                    val uri = Uri.parse(data?.getStringExtra("imagePath") ?: "")
                    // getFileExtensionFromUrl takes the text after the last dot of the path. For
                    // example, ".../IMG_1.jpg" gives "jpg". That value becomes the extension later
                    // checked by validateFile.
                    fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.path)
                    applyUploadedImage(
                        uri.copyFileToInternal(
                            requireContext(), when (imageType) {
                                KycImageType.PAN -> "pan"
                                KycImageType.AADHAAR_FRONT -> "Front"
                                KycImageType.AADHAAR_BACK -> "Back"
                                null -> ""
                            }
                        ).path ?: "",
                        fileExtension
                    )
                }
            }

            123 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val contentUri = data.data
                    // The gallery image goes through the cropper before use. It is locked to a 15
                    // by 10 (3:2) rectangle with no guidelines and a crop window that starts with
                    // zero padding.
                    val options = CropImageOptions()
                    options.guidelines = CropImageView.Guidelines.OFF
                    options.cropShape = CropImageView.CropShape.RECTANGLE
                    options.aspectRatioX = 15
                    options.aspectRatioY = 10
                    options.fixAspectRatio = true
                    options.initialCropWindowPaddingRatio = 0.0f
                    // validate checks the option values before they are parcelled into the bundle
                    // that the cropper reads.
                    options.validate()
                    val cropIntent = Intent().apply {
                        setClass(requireContext(), CropImageActivity::class.java)
                    }
                    val bundle = Bundle().apply {
                        putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, contentUri)
                        putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options)
                    }
                    cropIntent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle)
                    // The cropped image comes back through this method under request code 203.
                    startActivityForResult(cropIntent, 203, null)
                }
            }

            203 -> {
                // The safe cast yields null when the extra is missing or has another type. That
                // makes uri null and the stored path "", which keeps submit disabled through
                // onStateChanged.
                val result: CropImageView.CropResult? =
                    data?.getParcelableExtra<Parcelable>(CropImage.CROP_IMAGE_EXTRA_RESULT) as? CropImage.ActivityResult
                if (resultCode == Activity.RESULT_OK) {
                    val uri = result?.uriContent
                    fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri?.path)
                    applyUploadedImage(
                        uri?.copyFileToInternal(
                            requireContext(), when (imageType) {
                                KycImageType.PAN -> "pan"
                                KycImageType.AADHAAR_FRONT -> "Front"
                                KycImageType.AADHAAR_BACK -> "Back"
                                null -> ""
                            }
                        )?.path ?: "",
                        fileExtension
                    )
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    val error = result?.error?.message ?: ""
                    showErrorMessage(error)
                }
            }

            else -> {}
        }
    }

    /**
     * The clicked view is compared by equality against each cached view in turn. The three upload
     * tiles only set imageType and open the picker. The actual upload starts from the submit
     * button.
     */
    override fun onClick(view: View?) {
        when (view) {
            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_pan) -> {
                imageType = KycImageType.PAN
                showImagePicker()
            }

            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_front) -> {
                imageType = KycImageType.AADHAAR_FRONT
                showImagePicker()
            }

            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_back) -> {
                imageType = KycImageType.AADHAAR_BACK
                showImagePicker()
            }

            // When either document is PENDING, the button acts as contact-us and opens the
            // complaint screen in the host activity's container. The cast to KYCVerificationAct
            // throws under any other host.
            findViewByIdCached<TextView>(R.id.btn_submit_kyc) -> {
                // contact us
                if (kycDetail?.kyc?.pan?.kycStatus == KycStatus.PENDING || kycDetail?.kyc?.aadhar?.kycStatus == KycStatus.PENDING)
                {
                    (activity as KYCVerificationAct).replaceFragment(
                        AddComplaintFragment(), R.id.fm_kyc, true, true, null, true
                    )
                }else {
                    showProgress()
                    // Aadhaar is uploaded first whenever its status is REJECTED, NOT_UPLOADED or
                    // null. PAN is uploaded only once Aadhaar is past those states. For example,
                    // after onAadhaarCard sets Aadhaar to ACCEPTED, the next tap falls through to
                    // uploadPan.
                    if (kycDetail?.kyc?.aadhar?.kycStatus == KycStatus.REJECTED || kycDetail?.kyc?.aadhar?.kycStatus == KycStatus.NOT_UPLOADED || kycDetail?.kyc?.aadhar?.kycStatus == null) {
                        uploadAadhaar()
                    } else if (kycDetail?.kyc?.pan?.kycStatus == KycStatus.REJECTED || kycDetail?.kyc?.pan?.kycStatus == KycStatus.NOT_UPLOADED || kycDetail?.kyc?.pan?.kycStatus == null) {
                        uploadPan()
                    }
                }
            }

            findViewByIdCached<AppCompatImageView>(R.id.iv_back) -> {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Writes a downsampled JPEG at quality 80 into the cache's images folder, under the picked
     * file's name, and validates it against panExtension. It then asks the server for an upload
     * URL for "PAN" and enqueues the request. The UrlResponseCallback tags the call with request
     * code 131, which onMatchUpdate matches.
     */
    private fun uploadPan() {
        val storageDir = File(requireActivity().cacheDir.path + File.separator + "images")
        val tempImageFile = File(storageDir.toString() + File.separator + File(panImagePath).name)
        tempImageFile.parentFile?.let { if (!it.exists()) it.mkdirs() }
        FileOutputStream(tempImageFile).use {
            File(panImagePath).decodeSampledBitmapFromPath(612, 816)
                .compress(Bitmap.CompressFormat.JPEG, 80, it)
        }
        val file = tempImageFile
        val apiHelper = kycVerificationModel.apiHelper
        // validateFile returns a pair whose first value says whether the file passes and whose
        // second value holds the message. On failure, the message is reported through the
        // presenter's onError with code 412 and nothing is sent.
        val check = apiHelper.validateFile(file, panExtension)
        if (!check.first) {
            kycVerificationModel.onError(
                ResponseError().apply { message = check.second },
                131,
                412
            )
            return
        }
        // The request body is built from alternating key and value strings: the file name and its
        // MIME type.
        val call = apiHelper.serviceModule.profileModule!!.getUrlToUploadKycImage(
            "PAN", apiHelper.createRequestBody(
                *arrayOf(
                    "sFileName", file.name, "sContentType", apiHelper.getMimeType(file)
                )
            )
        )
        call.enqueue(
            ApiCallback(
                UrlResponseCallback(
                    apiHelper,
                    file,
                    131,
                    KycVerificationFragment::class.java,
                    kycVerificationModel
                ),
                78
            )
        )
        // The call is registered under this fragment's simple class name, the same key the
        // presenter's fetch uses.
        apiHelper.addCall(KycVerificationFragment::class.java.simpleName, call)
    }

    /**
     * Both sides are compressed before anything is sent. Only the front is uploaded here, and the
     * back file and its extension are handed to KycFrontImageCallback together with the presenter.
     */
    private fun uploadAadhaar() {
        val frontFile = compressedCopy(aadhaarFrontPath)
        val backFile = compressedCopy(aadhaarBackPath)

        val apiHelper = kycVerificationModel.apiHelper
        apiHelper.uploadKycImage(
            frontFile, aadhaarFrontExtension, kycVerificationModel, KycVerificationFragment::class.java,
            KycFrontImageCallback(
                kycVerificationModel, backFile, aadhaarBackExtension, KycVerificationFragment::class.java
            )
        )
    }

    /**
     * Writes a copy of the image, downsampled to 612 by 816 and saved as JPEG at quality 80, into
     * the cache's images folder under the same file name. For example, "/a/b/Front.jpg" becomes
     * "<cacheDir>/images/Front.jpg". An existing file with that name is overwritten.
     */
    private fun compressedCopy(path: String): File {
        val source = File(path)
        val cacheDir = File(requireActivity().cacheDir.path + File.separator + "images")
        val dest = File(cacheDir.toString() + File.separator + source.name)
        dest.parentFile?.let { if (!it.exists()) it.mkdirs() }
        FileOutputStream(dest).use {
            source.decodeSampledBitmapFromPath(612, 816)
                .compress(Bitmap.CompressFormat.JPEG, 80, it)
        }
        return dest
    }

    /**
     * Handles an Aadhaar upload response. Three separate checks on eStatus ("A", "P", "R") update
     * the tiles, the disclaimer and the cached status. Unlike onPanCard, this handler leaves the
     * Aadhaar path fields unchanged.
     */
    override fun onAadhaarCard(resAadhaarCard: ResAadhaarCard) {
        hideProgress()
        if (resAadhaarCard.data?.oAadhaar?.eStatus == "A") {
            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_front).isClickable =
                false
            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_back).isClickable =
                false
            findViewByIdCached<ImageView>(R.id.iv_verified_aadhaar_front).visibility =
                View.GONE
            findViewByIdCached<ImageView>(R.id.iv_verified_aadhaar_back).visibility =
                View.GONE
            findViewByIdCached<TextView>(R.id.tv_status_kyc_aadhar).visibility =
                View.GONE
            findViewByIdCached<ImageView>(R.id.iv_add_aadhaar_front).visibility =
                View.GONE
            findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar).text =
                getString(R.string.document_verified)
            findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar).setTextColorRes(requireContext(), R.color.disclaimer_approved_color)
            // Acceptance reveals the PAN group without calling renderPan. The submit button is
            // disabled until a PAN image is picked and onStateChanged(false) enables it again.
            findViewByIdCached<Group>(R.id.groupPan).visibility = View.VISIBLE
            findViewByIdCached<TextView>(R.id.btn_submit_kyc).isEnabled = false
            kycDetail?.kyc?.aadhar?.kycStatus = KycStatus.ACCEPTED
            trackDocumentUpload(Document.AADHAR.type, DocumentStatus.VERIFIED.value)
        }
        if (resAadhaarCard.data?.oAadhaar?.eStatus == "P") {
            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_front).isClickable =
                false
            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_back).isClickable =
                false
            findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar).text =
                getString(R.string.document_pending)
            findViewByIdCached<TextView>(R.id.tv_status_kyc_aadhar).visibility =
                View.GONE
            trackDocumentUpload(Document.AADHAR.type, DocumentStatus.UNDER_REVIEW.value)
            findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar).setTextColorRes(requireContext(), R.color.disclaimer_pending_color)
            kycDetail?.kyc?.aadhar?.kycStatus = KycStatus.PENDING
            // As in the PAN case, a pending Aadhaar relabels the button, and the PENDING status
            // set above routes the next tap to the complaint screen.
            findViewByIdCached<TextView>(R.id.btn_submit_kyc).text =
                getString(R.string.contact_us)
            resAadhaarCard.data?.oAadhaar?.pendingMessage?.let { showErrorMessage(it) }
        }
        if (resAadhaarCard.data?.oAadhaar?.eStatus == "R") {
            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_front).isClickable =
                true
            findViewByIdCached<AppCompatImageView>(R.id.iv_upload_aadhar_back).isClickable =
                true
            kycDetail?.kyc?.aadhar?.kycStatus = KycStatus.REJECTED
            // A null or empty rejection reason falls back to the string resource, unlike
            // renderDocuments.
            findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar).text =
                resAadhaarCard.data?.oAadhaar?.sRejectReason.takeIf { !it.isNullOrEmpty() }
                    ?: getString(R.string.document_rejected_aadhaar)
            findViewByIdCached<MaterialTextView>(R.id.tv_disclaimer_aadhaar).setTextColorRes(requireContext(), R.color.disclaimer_rejected_color)
            findViewByIdCached<TextView>(R.id.tv_status_kyc_aadhar).visibility =
                View.GONE
            trackDocumentUpload(Document.AADHAR.type, DocumentStatus.REJECTED.value)
        }
    }

    override fun onKycDisclaimer(response: ResKYCDisclaimer) {
        
    }

    /**
     * The cache is cleared after the base teardown, so a recreated view starts with fresh lookups
     * instead of views from the destroyed layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * Lets callers outside the lifecycle drop the cached views in the same way onDestroyView does.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }
}
