package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.Patterns
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.permission.PermissionRequest
import app.permission.PermissionRequester
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.clevertap.android.sdk.CleverTapAPI
import com.tornera.fantasy.FantasyApp
import com.tornera.fantasy.helper.util.Spannable
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.scope.Scope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/** The app's shared helpers: logging, analytics events, input checks, dates, permissions and Koin. */
object AppUtils {
    private const val TAG = "AppUtils"

    @JvmStatic @JvmOverloads
    fun log(message: String, tag: String? = null) {
        Log.i(tag ?: TAG, message)
    }

    @JvmStatic @JvmOverloads
    fun logDebug(message: String, tag: String? = null) {
        Log.d(tag ?: TAG, message)
    }

    @JvmStatic @JvmOverloads
    fun logError(message: String, tag: String? = null) {
        Log.e(tag ?: TAG, message)
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    /** Sends an analytics event with its properties to CleverTap (nothing when it is not set up). */
    @JvmStatic @JvmOverloads
    fun trackEvent(context: Context, eventName: String, properties: Map<String, Any?> = emptyMap()) {
        CleverTapAPI.getDefaultInstance(context)?.pushEvent(eventName, properties)
    }

    @JvmStatic @JvmOverloads
    fun logEvent(context: Context, eventName: String, properties: Map<String, Any?> = emptyMap()) =
        trackEvent(context, eventName, properties)

    @JvmStatic
    fun sendEvent(context: Context, eventName: String, properties: Map<String, Any?>) =
        trackEvent(context, eventName, properties)

    @JvmStatic
    fun propertiesOf(vararg properties: Pair<String, Any?>): Map<String, Any?> = mapOf(*properties)

    @JvmStatic
    fun showToast(message: String) {
        Toast.makeText(FantasyApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun createPermissionRequest(context: Context, permissions: Array<String>): PermissionRequest =
        PermissionRequester(context, permissions, 3)

    fun getCurrentLocale(context: Context): Locale = context.resources.configuration.locales[0]

    fun getContext(scope: Scope): Context = scope.get()

    fun getDefaultKoin(): Koin = KoinContextHandler.get()

    fun koinInstance(): Koin = KoinContextHandler.get()

    fun parseAmount(amount: String): Double = amount.trim().toDoubleOrNull() ?: 0.0

    fun toRoundedInt(value: Float): Int = value.roundToInt()

    fun <T> `in`(values: Array<out T>, value: T): Boolean = value in values

    fun firstLetter(name: String?): Char? = name?.trim()?.firstOrNull()

    /** Shows the image at url in imageView, with placeholder (when given) while loading and on failure. */
    @JvmStatic @JvmOverloads
    fun loadImage(imageView: ImageView, url: String?, listener: RequestListener<Drawable>? = null, placeholder: Int = 0) {
        val request = Glide.with(imageView).load(url).listener(listener)
        (if (placeholder != 0) request.placeholder(placeholder).error(placeholder) else request).into(imageView)
    }

    fun buildSpannable(spans: List<Spannable.StyledSpan>) = Spannable.buildStyledText(spans, "")

    /** Rewrites date from inFormat to outFormat; isUTC reads the input as UTC. Unreadable input comes back as it is. */
    fun convertDateFormat(
        date: String, inFormat: String, outFormat: String, isUTC: Boolean = false,
        context: Context? = null, timeZone: TimeZone? = null
    ): String {
        val locale = context?.let { getCurrentLocale(it) } ?: Locale.ENGLISH
        val parser = SimpleDateFormat(inFormat, Locale.ENGLISH)
        if (isUTC) parser.timeZone = TimeZone.getTimeZone("UTC")
        val formatter = SimpleDateFormat(outFormat, locale)
        formatter.timeZone = timeZone ?: TimeZone.getDefault()
        return try {
            parser.parse(date)?.let { formatter.format(it) } ?: date
        } catch (e: Exception) {
            date
        }
    }

    fun parseDateToMillis(date: String, format: String): Long? = date.toMillis(format)

    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /** Ten digits starting with 6 to 9, without the +91 prefix. */
    fun isValidMobile(mobile: String): Boolean = Regex("[6-9][0-9]{9}").matches(mobile.trim())

    fun isValidPincode(pincode: String): Boolean = Regex("[1-9][0-9]{5}").matches(pincode.trim())

    fun isValidUserName(userName: String): Boolean = Regex("[A-Za-z0-9_.]{4,20}").matches(userName.trim())

    fun isValidFullName(fullName: String): Boolean = Regex("[A-Za-z]+([ .'][A-Za-z]+)*\\.?").matches(fullName.trim())

    fun isValidOtp(otp: String): Boolean = Regex("[0-9]{6}").matches(otp.trim())

    /** A referral code has 6 to 10 characters. */
    fun hasValidReferralDigits(code: String): Boolean = code.trim().length in 6..10

    /** Letters and digits only. */
    fun isAllowedReferralCode(code: String): Boolean = Regex("[A-Za-z0-9]+").matches(code.trim())

    fun isValidReferralCode(code: String): Boolean = hasValidReferralDigits(code)

    fun isValidReferral(code: String): Boolean = hasValidReferralDigits(code) && isAllowedReferralCode(code)
}

fun logDebug(message: String) = AppUtils.logDebug(message)

fun logError(message: String) = AppUtils.logError(message)

@JvmName("logErrorOf")
fun String.logError() = AppUtils.logError(this)

fun showToast(message: String) = AppUtils.showToast(message)

fun Context.logEvent(eventName: String, properties: Map<String, Any?> = emptyMap()) =
    AppUtils.trackEvent(this, eventName, properties)

/** Milliseconds of this date text in the given pattern, or null when it can't be read. */
fun String.toMillis(format: String): Long? = try {
    SimpleDateFormat(format, Locale.ENGLISH).parse(this)?.time
} catch (e: Exception) {
    null
}

fun String.timeFromDate(format: String): Long = toMillis(format) ?: 0L

fun Date.toOrderString(format: String): String = SimpleDateFormat(format, Locale.ENGLISH).format(this)

fun <T> ArrayList<T>.sortList(comparison: (T, T) -> Int) = sortWith(Comparator(comparison))
