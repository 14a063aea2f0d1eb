/*
 * Wraps a callback so that each error arrives as a fresh ResponseError holding only the message,
 * under the fixed code. Successes pass through with their own request code.
 */
package app.network2

import com.cashfree.pg.core.api.exception.CFException
import com.tornera.fantasy.api.ResponseError

class CodeForwardingCallback(private val callback: ApiCallback2<Any>, private val code:Int):ApiCallback2<Any> {

    @Throws(CFException::class)
    override fun onSuccess(responseModel: Any, requestCode: Int, networkStatus: Int) {
        callback.onSuccess(responseModel, requestCode, networkStatus)

    }

    override fun onError(responseError: ResponseError, requestCode: Int, networkStatus: Int) {
        callback.onError(ResponseError().apply { message = responseError.message.orEmpty() }, code, networkStatus)
    }
}
