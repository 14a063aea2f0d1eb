/*
 * Asks the API for an image upload target by posting the file's name and content type as JSON.
 */
package more.complaint.repo

import android.webkit.MimeTypeMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File

suspend fun ComplaintRepo.addComplaintImage(file: File) = run {
    val jsonObject = JSONObject(hashMapOf(
        "sFileName" to file.name,
        "sContentType" to (MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)) ?: "")
    ) as Map<*, *>)
    val requestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    api.getUrlToUploadComplaintImage(requestBody)
}
