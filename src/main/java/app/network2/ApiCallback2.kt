/*
 * Contract for API results: a success gets the parsed model, an error gets a ResponseError, and
 * each also gets a request code and a network status.
 */
package app.network2

import com.cashfree.pg.core.api.exception.CFException
import com.tornera.fantasy.api.ResponseError

interface ApiCallback2<in T> {

    @Throws(CFException::class)
    fun onSuccess(responseModel: T, requestCode: Int, networkStatus: Int)
    fun onError(responseError: ResponseError, requestCode: Int, networkStatus: Int)
}
