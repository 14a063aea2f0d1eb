/*
 * Adapts Retrofit's callback to the app's ApiCallback2 delegate, turning transport failures, HTTP
 * error responses and successful bodies into onSuccess or onError calls tagged with the request
 * code given at construction. Canceled calls are dropped silently on both paths. onFailure picks a
 * message by first checking network availability and then the exception type. onResponse removes
 * the call from ApiManager.pendingCalls, then either passes the body on or parses the error body
 * with the Retrofit converter. A 401 goes to the session listener rather than to the delegate. The
 * network checker and the Retrofit provider are injected through Koin.
 */
package app.network2

import app.network3.NetworkChecker
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.api.ResponseError
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * delegate may be null, in which case every result is computed and then discarded; requestCode is
 * echoed back unchanged so one delegate can tell several requests apart.
 */
class ApiCallback<T: Any>(private val delegate: ApiCallback2<T>?, private val requestCode: Int): Callback<T>, KoinComponent {

    private val networkStatus: NetworkChecker by inject()
    private val retrofitClient: RetrofitProvider by inject()


    /**
     * Network availability is tested before the exception type, so a timeout while offline reports
     * the internet-connection text, not the timeout text; response code 0 marks that no HTTP
     * response exists.
     */
    override fun onFailure(call: Call<T>, throwable: Throwable) {
        if (call.isCanceled) {
            return
        }

        AppUtils.log("auth token: ")
        try {
            if (!networkStatus.isNetworkAvailable()) {
                ResponseError().apply {
                    message = networkStatus.context.getString(R.string.error_internet_connection)
                }.let { delegate?.onError(it,requestCode,0) }


            } else if (throwable is JsonSyntaxException) {
                ResponseError().apply {
                    message = "Server Response Changed : " + throwable.message
                }.let{delegate?.onError(it,requestCode,0)}
            } else if (throwable is MalformedJsonException) {
                ResponseError().apply{
                    message = "some character are malformed in JSON : " + throwable.message
                }.let{delegate?.onError(it,requestCode,0)}
            } else if (throwable is IllegalStateException) {
                ResponseError().apply {
                    message = "" + throwable.message
                }.let{delegate?.onError(it,requestCode,0)}
            } else if (throwable is SocketTimeoutException) {
                ResponseError().apply {
                    message = "Server Time out. Please try again."
                }.let{delegate?.onError(it,requestCode,0)}
            } else if (throwable is UnknownHostException) {
                ResponseError().apply {
                    message = "Server down. Please try again."
                }.let{delegate?.onError(it,requestCode,0)}
            } else {
                ResponseError().apply {
                    message = "Internal Server Error"
                }.let{delegate?.onError(it,requestCode,0)}
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {

        if (call.isCanceled) {
            return
        }

        AppUtils.log("auth token: ")

        // pendingCalls must be set before any response arrives or the !! throws; the entry is
        // keyed by the call's toString.
        ApiManager.pendingCalls!!.remove(call.toString())

        if (response.isSuccessful) {

            try {

                val responseModel = response.body()

                // Request code 79 always gets an empty string in place of the body; for other
                // codes a null body produces no callback at all.
                if (requestCode == 79) {
                    delegate?.onSuccess("" as T, requestCode, response.code())
                } else if (responseModel != null) {
                    delegate?.onSuccess(responseModel, requestCode, response.code())
                }
            } catch (e: Exception) {
                // Exceptions thrown by the delegate's onSuccess end up here and are sent back
                // through onError with code 400.
                if (call.isCanceled) {
                    return
                }

                e.printStackTrace()
                if (e.localizedMessage != null) {
                    ResponseError().apply {
                        message = e.localizedMessage
                    }.let{delegate?.onError(it,requestCode,400)}
                } else {
                    ResponseError().apply {
                        message = "something went wrong"
                    }.let{delegate?.onError(it,requestCode,400)}
                }
            }

        } else {
            try {
                // A 401 does not reach the delegate; only the session listener, if set, is
                // notified.
                if (response.code() == 401) {
                    retrofitClient.sessionListener?.onSessionExpired()
                } else {
                    val converter = retrofitClient.getRetrofit().responseBodyConverter<ResponseError>(
                        ResponseError::class.java,
                        arrayOfNulls(0)
                    )
                    // An IOException while parsing falls back to an empty ResponseError; other
                    // exceptions, including a null result hitting the !!, go to the outer catch
                    // and are only printed.
                    val error: ResponseError = try {
                        converter.convert(response.errorBody())!!
                    } catch (e: IOException) {
                        ResponseError::class.java.newInstance()
                    }

                    // Message fallback: error-body message, then HTTP reason phrase, then a fixed
                    // text; e.g. an error body without a message and reason "Not Found" gives "Not
                    // Found".
                    var message = error.message
                    if (message.isNullOrEmpty()) {
                        message = response.message()
                    }

                    AppUtils.logError("response $message")

                    ResponseError().apply {
                        this.message = if (message.isNullOrEmpty()) "something went wrong" else message
                        status = error.status
                    }.let{delegate?.onError(it,requestCode,response.code())}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
