/*
 * Adds Accept, Platform and language headers to every request. It also adds the stored token as
 * Authorization unless the request carries a NoAuth header.
 */
package app.network2

import app.util.AppUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(private val provider:RetrofitProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request:Request = chain.request()
        val builder = request.newBuilder()
        builder.header("Accept", "application/json")
        val url = request.url.toString()
        // The second test looks for "WEB" inside the literal "APP", which is false, so Platform is
        // always "A".
        builder.header("Platform",
            if (url.contains("version/v1") && "APP"
                    .contains("WEB")
            ) {
                "AW"
            } else "A"
        )
        builder.header("language", AppUtils.getCurrentLocale(provider.context).language)
        builder.method(request.method, request.body)
        // The NoAuth header itself stays on the outgoing request.
        if (provider.prefs.getAuthToken().isNotEmpty() && request.header("NoAuth") == null) {
            builder.header("Authorization",provider.prefs.getAuthToken())
        }
        return chain.proceed(builder.build())
    }
}
