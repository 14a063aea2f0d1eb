/*
 * Holds the paged complaint list for the screen. Each call loads 20 items from the offset; offset
 * 0 clears the list and resets paging, and a short page blocks further loads until the next reset.
 */
package app.more.complaint.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import more.complaint.repo.ComplaintRepo
import more.complaint.repo.getComplaintList
import com.tornera.fantasy.api.model.more.response.Complaint
import kotlinx.coroutines.launch

class ComplaintViewModel(val repo: ComplaintRepo) : BaseViewModel<ComplaintRepo>(repo) {

    val complaints = MutableLiveData<ArrayList<Complaint>>(ArrayList())
    private var endReached = false

    fun getComplaintList(offset: Int) {
        if (offset == 0) endReached = false
        if (endReached) return
        statusLiveData.value = true
        viewModelScope.launch {
            val resComplaintList = repo.processRequest { repo.getComplaintList(20, offset) }
            // a page shorter than the requested 20 items is the last one
            resComplaintList?.complaintList?.let { if (it.size < 20) endReached = true }
            if (offset == 0) complaints.value!!.clear()
            resComplaintList?.complaintList?.let { complaints.value!!.addAll(it) }
            // Reassigning the same mutated list is what makes observers see the changes.
            complaints.value = complaints.value
            statusLiveData.value = false
        }
    }
}
