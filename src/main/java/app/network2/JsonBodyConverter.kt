/*
 * Comes before Gson among RetrofitProvider's converters. It turns a zero-length body into null and
 * hands every other body to the next converter.
 */
package app.network2

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class JsonBodyConverter(retrofit: Retrofit, factory: RetrofitProvider.ResponseConverterFactory?, type: Type?,
                        annotations: Array<out Annotation>?) : Converter<ResponseBody, Any?> {
    private val delegate: Converter<ResponseBody, Any?>
    override fun convert(value: ResponseBody): Any? {
        // An unknown length (-1) still goes to the delegate.
        return if (value.contentLength() != 0L) {
            delegate.convert(value)
        } else {
            null
        }
    }

    init {
        delegate = retrofit.nextResponseBodyConverter<Any?>(factory, type, annotations)
    }
}
