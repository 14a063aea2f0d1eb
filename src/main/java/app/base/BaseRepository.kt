/*
 * Runs Retrofit calls for subclasses and turns every failure into a BaseResponse set on
 * responseLiveData, so callers only get a value or null/false. Both request helpers follow the
 * same path: check connectivity, invoke the call, parse an HTTP error body or fall back to a
 * generic message, then reject bodies that are a BaseResponse with a status other than 200.
 * ViewModels observe this same responseLiveData instance to show errors.
 */
package app.base

import com.google.gson.Gson
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import app.network3.NetworkChecker
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass
import org.koin.core.KoinComponent
import retrofit2.Response

abstract class BaseRepository : KoinComponent {
    /**
     * Lazy without synchronization, so first access must not race between threads.
     */
    val gson by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<Gson>() }

    val responseLiveData = TrackedLiveData<BaseResponse>()
    val networkHelper by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<NetworkChecker>() }

    /**
     * Returns the body on success and null otherwise; for example an HTTP 200 whose BaseResponse
     * body has status 401 sets that body on responseLiveData and yields null. Failures use
     * setValue, which LiveData only allows on the main thread, so this must be resumed there.
     */
    suspend fun <T> processRequest(request: suspend () -> Response<T>?): T? {
        try {
            if (networkHelper.isNetworkAvailable().not()) {
                val r = BaseResponse()
                r.message = networkHelper.context.getString(R.string.error_internet_connection)
                r.status = 400
                responseLiveData.value = r
                return null
            }

            val response = request.invoke()
            if (response == null || response.isSuccessful.not()) {
                // A null response has no error body, so it goes straight to the generic fallback.
                val errorResponse = response?.let { parseErrorBody(it, BaseResponse::class) }
                val baseResponse = errorResponse ?: BaseResponse().apply {
                    message = "Something went wrong"
                    status = 400
                }
                responseLiveData.value = baseResponse
                return null
            }

            val respBody = response.body()

            if (respBody is BaseResponse && respBody.status != 200) {
                //return if API response is failed
                responseLiveData.value = respBody
                return null
            }
            return respBody
        } catch (e: Throwable) {
            e.printStackTrace()
            // Connectivity is checked again because a call can throw when the network drops
            // mid-request, and that case should show the offline message rather than the generic
            // one.
            if (networkHelper.isNetworkAvailable().not()) {
                val r = BaseResponse()
                r.message = networkHelper.context.getString(R.string.error_internet_connection)
                r.status = 400
                responseLiveData.value = r
            } else {
                val r = BaseResponse()
                r.message = "Something went wrong"
                r.status = 400
                responseLiveData.value = r
            }
        }
        return null
    }

    /**
     * Same flow as processRequest but reports only a Boolean; true means HTTP success and, when
     * the body is a BaseResponse, a status of 200.
     */
    suspend fun <T> processRequestStatus(request: suspend () -> Response<T>): Boolean {
        try {
            if (networkHelper.isNetworkAvailable().not()) {
                val r = BaseResponse()
                r.message = networkHelper.context.getString(R.string.error_internet_connection)
                r.status = 400
                responseLiveData.value = r
                return false
            }

            val response = request.invoke()
            if (response.isSuccessful.not()) {
                val errorResponse = parseErrorBody(response, BaseResponse::class)
                val baseResponse = errorResponse ?: BaseResponse().apply {
                    message = "Something went wrong"
                    status = 400
                }
                responseLiveData.value = baseResponse
                return false
            }

            val respBody = response.body()

            if (respBody is BaseResponse && respBody.status != 200) {
                //return if API response is failed
                responseLiveData.value = respBody
                return false
            }
            return response.isSuccessful
        } catch (e: Throwable) {
            e.printStackTrace()
            if (networkHelper.isNetworkAvailable().not()) {
                val r = BaseResponse()
                r.message = networkHelper.context.getString(R.string.error_internet_connection)
                r.status = 400
                responseLiveData.value = r
            } else {
                val r = BaseResponse()
                r.message = "Something went wrong"
                r.status = 400
                responseLiveData.value = r
            }
        }
        return false
    }

    /**
     * Reads the error body once and maps it with Gson to the given class; returns null for
     * successful responses or when there is no error body.
     */
    fun <T : BaseResponse> parseErrorBody(response: Response<*>, responseClass: KClass<T>): T? {
        if (!response.isSuccessful) {
            return response.errorBody()?.string()?.let {
                gson.fromJson(it, responseClass.java)
            }
        }
        return null
    }
}
