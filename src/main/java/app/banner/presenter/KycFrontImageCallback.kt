/*
 * Chains the second KYC image upload after the first and then submits both stored paths, reporting
 * through the KycPresenter as request 141.
 */
package app.banner.presenter

import app.network2.ApiCallback
import java.io.File

class KycFrontImageCallback(
    private val presenter: KycPresenter,
    private val imageFile: File,
    private val imageName: String,
    private val tagClass: Class<*>
) : (Any?) -> Unit {
    // Once the front image is stored, uploads the back image and then saves both paths.
    override fun invoke(p1: Any?) {
        // The argument must be a String path; null or another type throws here.
        val frontImagePath = p1 as String
        presenter.apiHelper.uploadKycImage(
            imageFile,
            imageName,
            presenter,
            tagClass
        ) invoke@{

            val backImagePath = it as String
            frontImagePath?.let {
                val api = presenter.apiHelper
                val call = api.serviceModule.profileModule!!.updateKycAadhaarUrl(
                    api.buildJsonBody(
                        "aadharFront",
                        frontImagePath,
                        "aadharBack",
                        backImagePath
                    )
                )
                // Code 141 makes KycPresenter.onSuccess hand the response to view.onAadhaarCard;
                // the call is tracked under KycPresenter's name, not tagClass.
                call.enqueue(ApiCallback(presenter, 141))
                api.trackCall(KycPresenter::class.java.simpleName, call)

            }
        }
    }
}
