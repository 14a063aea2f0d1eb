package app.network2

import android.content.Context
import androidx.core.content.ContextCompat
import app.network3.PrefsManager
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitProvider(val sessionListener: SessionListener?, val prefs: PrefsManager, val context: Context) {
    @JvmField var retrofit: Retrofit? = null
    private val converterFactory = ResponseConverterFactory()
    /**
     * Built on the first call and reused afterwards.
     */
    fun getRetrofit(): Retrofit {
        if (retrofit == null) {
            val retrofitBuilder = Retrofit.Builder()
                .baseUrl("https://apiv2.fantasy-app.example/api/user/")
            val gsonBuilder = GsonBuilder()
            gsonBuilder.setLenient()
            val gson = gsonBuilder.create()
            // Retrofit tries converter factories in the order they are added.
            // ResponseConverterFactory claims every response type, so the Gson factory after it is
            // reached only through that factory's delegation.
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create())
            retrofitBuilder.addConverterFactory(converterFactory)
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
            val builder = OkHttpClient.Builder()
            builder.followRedirects(true)
            builder.followSslRedirects(true)
            builder.readTimeout(2L, TimeUnit.MINUTES)
            builder.writeTimeout(2L, TimeUnit.MINUTES)
            builder.connectTimeout(10L, TimeUnit.SECONDS)
            builder.interceptors().add(AuthInterceptor(this))
            // The one setting for the stand-in server: the JVM property fantasy.server (e.g.
            // http://127.0.0.1:8765) sends every request for a *.example host there, with the
            // same path and query. Without it the hosts the services name stand.
            System.getProperty("fantasy.server")?.toHttpUrl()?.let { server ->
                builder.addInterceptor { chain ->
                    val url = chain.request().url
                    chain.proceed(if (!url.host.endsWith(".example")) chain.request() else chain.request().newBuilder()
                        .url(url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()).build())
                }
            }
            retrofitBuilder.client(builder.build())
            // Callbacks on the main thread, as Retrofit's Android platform gives them on a phone
            // (it is not detected on the JVM that runs Robolectric).
            retrofitBuilder.callbackExecutor(ContextCompat.getMainExecutor(context))
            retrofit = retrofitBuilder.build()
        }
        return retrofit!!
    }

    /**
     * Wraps every response body converter so that empty bodies can be handled before the next
     * factory parses them.
     */
    class ResponseConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
            return JsonBodyConverter(retrofit, this, type, annotations)
        }
    }

}
