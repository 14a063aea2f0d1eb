/*
 * Fetches one page of complaints, passing limit and offset straight through.
 */
package more.complaint.repo

suspend fun ComplaintRepo.getComplaintList(limit: Int, offset: Int) = api.getComplaintList(limit, offset)
