/*
 * Forwards the complaint request straight to the API and returns its result.
 */
package more.complaint.repo

import com.tornera.fantasy.api.model.more.request.ReqAddComplaint

suspend fun ComplaintRepo.addComplaint(complaint: ReqAddComplaint) = api.addComplaint(complaint)
