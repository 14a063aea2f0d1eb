package app.network2

import app.util.AppUtils
import l.a0
import l.e0
import l.i0
import l.l0.h.g_2

class AuthInterceptor(private val provider:RetrofitProvider) : a0 {
    override fun a(chain: a0.a): i0 {
        val realChain = chain as g_2
        val request:e0 = realChain.e_4
        val builder = e0.a(request)
        builder.b("Accept", "application/json")
        val url = request.a_4.i
        // "APP" never contains "WEB", so this always sends "A".
        builder.b("Platform",
            if (url.contains("version/v1") && "APP"
                    .contains("WEB")
            ) {
                "AW"
            } else "A"
        )
        builder.b("language", AppUtils.getCurrentLocale(provider.context).language)
        builder.c(request.b, request.d)
        // The stored token is added only when one exists and the request's NoAuth lookup returns
        // null.
        if (provider.prefs.authToken.isNotEmpty() && request.b("NoAuth") == null) {
            builder.b("Authorization",provider.prefs.authToken)
        }
        return realChain.a(builder.a())
    }
}
