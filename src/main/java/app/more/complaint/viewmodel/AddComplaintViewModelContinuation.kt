/*
 * Submits a complaint and emits the response to the LiveData scope, keeping the view model's busy
 * flag raised meanwhile. An attached image goes first: the API is asked for an image slot, its
 * path is kept, and the bytes are sent to the returned URL. The complaint is then posted with that
 * path.
 */
package app.more.complaint.viewmodel

import androidx.lifecycle.LiveDataScope
import more.complaint.repo.addComplaint
import more.complaint.repo.addComplaintImage
import more.complaint.repo.uploadComplaintImageOnS3
import com.tornera.fantasy.api.model.enums.ComplaintType
import com.tornera.fantasy.api.model.more.request.ReqAddComplaint
import com.tornera.fantasy.api.model.more.response.ResAddComplaint
import java.io.File

suspend fun LiveDataScope<ResAddComplaint?>.addComplaint(viewModel: ComplaintViewModel,
                                                         image: File?,
                                                         title: String,
                                                         details: String,
                                                         complaintType: ComplaintType) {
    viewModel.statusLiveData.value = true
    // Stays null when there is no image or the slot request gives no image, so the complaint is
    // sent without one.
    var path: String? = null
    if (image != null) {
        viewModel.repo.processRequest { viewModel.repo.addComplaintImage(image) }?.image?.let {
            path = it.sPath
            it.sUrl?.let { viewModel.repo.processRequestStatus { viewModel.repo.uploadComplaintImageOnS3(it, image) } }
        }
    }
    val response = viewModel.repo
        .processRequest { viewModel.repo.addComplaint(ReqAddComplaint(title, details, complaintType, path)) }
    // Feedback is never listed; other types go to the front, and reassigning the list notifies
    // observers.
    if (complaintType != ComplaintType.Feedback) {
        response?.complaint?.let {
            val list = viewModel.complaints.value!!
            list.add(0, it)
            viewModel.complaints.value = list
        }
    }
    emit(response)
    viewModel.statusLiveData.value = false
}
