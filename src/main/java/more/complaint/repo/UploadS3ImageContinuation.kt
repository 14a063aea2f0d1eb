/*
 * Sends the whole file, read into memory, as the raw request body to the given upload URL.
 */
package more.complaint.repo

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

suspend fun ComplaintRepo.uploadComplaintImageOnS3(url: String, file: File) =
    api.uploadComplaintImageOnUrl(url, file.readBytes().toRequestBody(("application/octet").toMediaType()))
