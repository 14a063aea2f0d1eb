package app.network2

import android.content.Context
import app.network3.PrefsManager
import e.i.e.j_2
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import l.d0
import l.j0
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitProvider(private val sessionListener: SessionListener?, val prefs: PrefsManager, val context: Context) {
    private var retrofit: Retrofit? = null
    private val converterFactory = ResponseConverterFactory()
    /**
     * Built on the first call and reused afterwards.
     */
    fun getRetrofit(): Retrofit {
        if (retrofit == null) {
            val retrofitBuilder = Retrofit.Builder()
                .baseUrl("https://apiv2.fantasy-app.example/api/user/")
            val gsonBuilder = j_2()
            gsonBuilder.k = true
            val gson = gsonBuilder.a()
            // Retrofit tries converter factories in the order they are added.
            // ResponseConverterFactory claims every response type, so the Gson factory after it is
            // reached only through that factory's delegation.
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create())
            retrofitBuilder.addConverterFactory(converterFactory)
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
            val builder = d0.a()
            builder.h = true
            builder.i = true
            builder.s = l.l0.c.b("timeout", 2L, TimeUnit.MINUTES)
            builder.t_2 = l.l0.c.b("timeout", 2L, TimeUnit.MINUTES)
            builder.r = l.l0.c.b("timeout", 10L, TimeUnit.SECONDS)
            builder.c_3.add(AuthInterceptor(this))
            retrofitBuilder.client(d0(builder))
            retrofit = retrofitBuilder.build()
        }
        return retrofit!!
    }

    /**
     * Wraps every response body converter so that empty bodies can be handled before the next
     * factory parses them.
     */
    class ResponseConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<j0, *>? {
            return JsonBodyConverter(retrofit, this, type, annotations)
        }
    }

}
