/*
 * Groups stateless helpers in the AppUtils object, with top-level functions and extensions below
 * it forwarding to them so Kotlin callers can skip the object name. Logging falls back to the
 * AppUtils tag, and the three event functions all end in trackEvent. Date helpers parse with
 * SimpleDateFormat in English and turn failures into null, 0 or the input text. Image helpers all
 * build one Glide request in loadImage, and validators trim their input before matching a
 * whole-string regex. @JvmStatic and @JvmOverloads give Java callers static methods with the
 * default arguments.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.network3.AvatarTextListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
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
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/** The app's shared helpers: logging, analytics events, input checks, dates, permissions and Koin. */
object AppUtils {
    private const val TAG = "AppUtils"

    @JvmStatic @JvmOverloads
    fun log(message: String, tag: String? = null) {
        // A null tag means the shared AppUtils tag, so only callers that pass a tag get their own.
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

    /**
     * logEvent and sendEvent are aliases of trackEvent; sendEvent requires properties, while the
     * other two default to an empty map.
     */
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
        // Uses the application context from FantasyApp.instance, so no screen is needed, though
        // the call must still come from a thread with a Looper.
        Toast.makeText(FantasyApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun createPermissionRequest(context: Context, permissions: Array<String>): PermissionRequest =
        PermissionRequester(context, permissions, 3)

    /**
     * The first entry of the configuration's locale list, which is the user's top choice.
     */
    fun getCurrentLocale(context: Context): Locale = context.resources.configuration.locales[0]

    fun getContext(scope: Scope): Context = scope.get()

    /**
     * Both this and koinInstance return the global Koin; KoinContextHandler.get throws when Koin
     * has not been started.
     */
    fun getDefaultKoin(): Koin = KoinContextHandler.get()

    fun koinInstance(): Koin = KoinContextHandler.get()

    /**
     * Blank or non-numeric text gives 0.0, so "abc" and " " both read as zero, while " 12.5 "
     * gives 12.5.
     */
    fun parseAmount(amount: String): Double = amount.trim().toDoubleOrNull() ?: 0.0

    /**
     * Halves round up, so 2.5f gives 3 and -2.5f gives -2; NaN throws.
     */
    fun toRoundedInt(value: Float): Int = value.roundToInt()

    /**
     * Compares with equals; an empty array always gives false.
     */
    fun <T> `in`(values: Array<out T>, value: T): Boolean = value in values

    /**
     * Trims first, so "  ab" gives 'a', and a null or blank name gives null.
     */
    fun firstLetter(name: String?): Char? = name?.trim()?.firstOrNull()

    /**
     * Shows the image at url in imageView, with placeholder (when given) while loading and on failure, or the
     * color (a colour resource) in their place; isCenterCrop crops it, imageCornerRadius rounds its corners and
     * skipCache reads it anew.
     */
    @JvmStatic @JvmOverloads
    fun loadImage(imageView: ImageView, url: String?, listener: RequestListener<Drawable>? = null, placeholder: Int = 0,
                  isCenterCrop: Boolean = false, imageCornerRadius: Int = 0, skipCache: Boolean = false, color: Int = 0) {
        // Each option returns a new builder, so order matters: with both placeholder and color
        // set, the color drawable applied later replaces the loading placeholder, while the error
        // image stays placeholder.
        var request = Glide.with(imageView).load(url).listener(listener).skipMemoryCache(skipCache)
        // With skipCache both the memory cache (above) and the disk cache are bypassed, so the
        // image is fetched from its source every time.
        if (skipCache) request = request.diskCacheStrategy(DiskCacheStrategy.NONE)
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder)
        if (color != 0) request = request.placeholder(ColorDrawable(ContextCompat.getColor(imageView.context, color)))
        if (isCenterCrop) request = request.centerCrop()
        // Only positive radii round the corners; 0 or a negative value leaves them square.
        if (imageCornerRadius > 0) request = request.transform(RoundedCorners(imageCornerRadius))
        request.into(imageView)
    }

    /** Shows the picture at url, or the name's first letter in initialView when there is none or it fails. */
    @JvmStatic
    fun loadProfileImage(imageView: ImageView, url: String?, initialView: TextView, name: String) {
        // Both visibilities are reset before each load, since the views may still show the letter
        // from an earlier call.
        imageView.visibility = View.VISIBLE
        initialView.visibility = View.GONE
        loadImage(imageView, url, AvatarTextListener(initialView, name, imageView))
    }

    @JvmStatic
    fun loadImageResource(imageView: ImageView, resource: Int) = imageView.setImageResource(resource)

    /** The fragment's activity-wide view model, shared with the activity's other fragments. */
    inline fun <reified T : ViewModel> provideViewModel(fragment: Fragment): T = fragment.getSharedViewModel()

    /** Copies the content at uri to a file in the cache folder named after name; null when it can't be read. */
    @JvmStatic
    fun compress(uri: Uri, context: Context, name: String): File? = try {
        // The file name carries the current time, so each call writes a new file, even for the
        // same uri, and the bytes are copied unchanged under a .jpg name.
        val file = File(context.cacheDir, "${name}_${System.currentTimeMillis()}.jpg")
        // openInputStream may return null; the !! turns that into an exception, which the catch
        // turns into null like any read or write failure.
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    } catch (e: Exception) {
        logException(e)
        null
    }

    /** The image in file, decoded at the largest power-of-two reduction still at least width by height. */
    @JvmStatic
    fun decodeSampledBitmap(file: File, width: Int, height: Int): Bitmap {
        // The first pass reads only the size. Example: a 4000 by 3000 image for 1000 by 700 passes
        // at 2 (2000 by 1500) and at 4 (1000 by 750), stops at 8 (500 wide), and decodes at 1000
        // by 750.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        var sampleSize = 1
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) sampleSize *= 2
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(file.path, options)
    }

    fun buildSpannable(spans: List<Spannable.StyledSpan>) = Spannable.buildStyledText(spans, "")

    /**
     * Same call as buildSpannable with an empty base text.
     */
    fun toSpannable(spans: List<Spannable.StyledSpan>) = buildSpannable(spans)

    /** text with each span's piece styled; every piece must occur in text. */
    fun buildSpannable(text: String, vararg spans: Spannable.StyledSpan) = Spannable.buildStyledText(spans.toList(), text)

    @JvmStatic
    fun toIdList(vararg ids: Int): List<Int> = ids.toList()

    @JvmStatic
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun toDoubleOrNull(text: String): Double? = text.trim().toDoubleOrNull()

    /** Moves calendar to the last millisecond of its day. */
    fun endOfDay(calendar: Calendar) {
        // The date and time zone stay as they are, so 10:15 on any day becomes 23:59:59.999 of
        // that same day.
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
    }

    fun <T> sortList(list: ArrayList<T>, comparator: Comparator<in T>) = list.sortWith(comparator)

    /** Null-safe order of two comparable values, nulls first. */
    fun compareValues(a: Comparable<*>?, b: Comparable<*>?): Int = kotlin.comparisons.compareValues(a, b)

    /**
     * Same as compareValues. Both values must be of one comparable type at runtime, or compareTo
     * throws ClassCastException, as for a String against an Int.
     */
    fun compareNullable(a: Comparable<*>?, b: Comparable<*>?): Int = kotlin.comparisons.compareValues(a, b)

    /** Compares two numbers of any type by their double values, nulls first. */
    fun compareNumbers(a: Number?, b: Number?): Int = kotlin.comparisons.compareValues(a?.toDouble(), b?.toDouble())

    /**
     * The initializer runs once, on the first read of value, synchronized across threads.
     */
    fun <T> lazyValue(initializer: () -> T): Lazy<T> = lazy(initializer)

    fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) = list.sortWith(comparator)

    /**
     * Returns a new list, so later changes to it don't reach the array.
     */
    fun toArrayList(values: Array<String>): ArrayList<String> = values.toCollection(ArrayList())

    @JvmStatic @JvmOverloads
    fun printLog(message: String, tag: String? = null) = log(message, tag)

    /** The date in format as epoch milliseconds, or 0 when it can't be read. */
    @JvmStatic
    fun dateToMillis(date: String, format: String): Long = parseDateToMillis(date, format) ?: 0L

    /** text with span applied where the span's text occurs. */
    fun applySpan(text: String, span: Spannable.StyledSpan): CharSequence = Spannable.buildStyledText(listOf(span), text)

    /** Rewrites date from inFormat to outFormat; isUTC reads the input as UTC. Unreadable input comes back as it is. */
    fun convertDateFormat(
        date: String, inFormat: String, outFormat: String, isUTC: Boolean = false,
        context: Context? = null, timeZone: TimeZone? = null
    ): String {
        // The output uses the device's first locale when a context is given, else English; the
        // parser is always English so month names in the input read the same on every device.
        val locale = context?.let { getCurrentLocale(it) } ?: Locale.ENGLISH
        val parser = SimpleDateFormat(inFormat, Locale.ENGLISH)
        // Example: with isUTC and the device at UTC+5:30, "10:00" comes out as "15:30", since the
        // output zone defaults to the device's.
        if (isUTC) parser.timeZone = TimeZone.getTimeZone("UTC")
        val formatter = SimpleDateFormat(outFormat, locale)
        formatter.timeZone = timeZone ?: TimeZone.getDefault()
        return try {
            parser.parse(date)?.let { formatter.format(it) } ?: date
        } catch (e: Exception) {
            date
        }
    }

    /**
     * Reads in the device's time zone through String.toMillis.
     */
    fun parseDateToMillis(date: String, format: String): Long? = date.toMillis(format)

    /**
     * The whole trimmed text must match the platform's email pattern.
     */
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /** Ten digits starting with 6 to 9, without the +91 prefix. */
    fun isValidMobile(mobile: String): Boolean = Regex("[6-9][0-9]{9}").matches(mobile.trim())

    /**
     * Six digits with no leading zero: "110001" passes, "011000" fails.
     */
    fun isValidPincode(pincode: String): Boolean = Regex("[1-9][0-9]{5}").matches(pincode.trim())

    /**
     * Trimming removes outer spaces only, so a space inside the name still fails.
     */
    fun isValidUserName(userName: String): Boolean = Regex("[A-Za-z0-9_.]{4,20}").matches(userName.trim())

    /**
     * Letter runs joined by one space, dot or apostrophe, with an optional final dot: "O'Neil
     * Smith" and "J.Smith" pass, while "J. Smith" fails on two separators in a row.
     */
    fun isValidFullName(fullName: String): Boolean = Regex("[A-Za-z]+([ .'][A-Za-z]+)*\\.?").matches(fullName.trim())

    fun isValidOtp(otp: String): Boolean = Regex("[0-9]{6}").matches(otp.trim())

    /** A referral code has 6 to 10 characters. */
    fun hasValidReferralDigits(code: String): Boolean = code.trim().length in 6..10

    /** Letters and digits only. */
    fun isAllowedReferralCode(code: String): Boolean = Regex("[A-Za-z0-9]+").matches(code.trim())

    fun isValidReferralCode(code: String): Boolean = hasValidReferralDigits(code)

    /**
     * "AB12CD" passes, "AB-12CD" fails the character check and "AB12" fails the length.
     */
    fun isValidReferral(code: String): Boolean = hasValidReferralDigits(code) && isAllowedReferralCode(code)

    /** True when text holds more than blanks. */
    @JvmStatic
    fun hasText(text: String): Boolean = text.isNotBlank()

    /** A private contest's code: 6 to 10 letters and digits. */
    @JvmStatic
    fun isValidCode(code: String): Boolean = Regex("[A-Za-z0-9]{6,10}").matches(code.trim())
}

/**
 * Top-level forwarders so Kotlin callers can log without naming AppUtils.
 */
fun logDebug(message: String) = AppUtils.logDebug(message)

fun logError(message: String) = AppUtils.logError(message)

@JvmName("logErrorOf")
fun String.logError() = AppUtils.logError(this)

fun String.log() = AppUtils.log(this)

/**
 * Renamed for the JVM because String.log compiles to the same log(String) signature.
 */
@JvmName("logMessage")
fun log(message: String) = AppUtils.log(message)

fun showToast(message: String) = AppUtils.showToast(message)

fun Context.logEvent(eventName: String, properties: Map<String, Any?> = emptyMap()) =
    AppUtils.trackEvent(this, eventName, properties)

/** Milliseconds of this date text in the given pattern, or null when it can't be read. */
fun String.toMillis(format: String): Long? = try {
    // Reads in the device's zone, and the lenient default lets out-of-range fields roll over, so
    // month 13 becomes the next year's first month instead of failing.
    SimpleDateFormat(format, Locale.ENGLISH).parse(this)?.time
} catch (e: Exception) {
    null
}

/**
 * Gives 0 when the text can't be read.
 */
fun String.timeFromDate(format: String): Long = toMillis(format) ?: 0L

/**
 * English month and day names, in the device's time zone.
 */
fun Date.toOrderString(format: String): String = SimpleDateFormat(format, Locale.ENGLISH).format(this)

fun formatDate(date: Date, format: String): String = date.toOrderString(format)

/** This date text read with inputPattern in sourceTimeZone, written with outputPattern in the device's zone; null when unreadable. */
fun String.formatDate(inputPattern: String, outputPattern: String, sourceTimeZone: TimeZone = TimeZone.getDefault()): String? = try {
    val parser = SimpleDateFormat(inputPattern, Locale.ENGLISH).apply { timeZone = sourceTimeZone }
    // Only the input zone is set, so the output is in the device's zone.
    parser.parse(this)?.let { SimpleDateFormat(outputPattern, Locale.ENGLISH).format(it) }
} catch (e: Exception) {
    null
}

/** Shows url (Glide reads a path as a local file) with placeholder, or else placeholderRes, while loading and on failure. */
fun ImageView.loadImage(url: String?, placeholder: Int? = null, placeholderRes: Int = 0, isLocalFile: Boolean = false, skipCache: Boolean = false) =
    AppUtils.loadImage(this, url, null, placeholder ?: placeholderRes, skipCache = skipCache || isLocalFile)

fun <T> ArrayList<T>.sortList(comparison: (T, T) -> Int) = sortWith(Comparator(comparison))

/**
 * Renamed for the JVM because Context.logEvent compiles to the same logEvent(Context, String, Map)
 * signature.
 */
@JvmName("logEventOf")
fun logEvent(context: Context, eventName: String, properties: Map<String, Any?> = emptyMap()) =
    AppUtils.trackEvent(context, eventName, properties)

fun propertiesOf(vararg properties: Pair<String, Any?>): Map<String, Any?> = mapOf(*properties)

/** Copies the image at this uri into the app's files folder as name.<its extension, or jpg>, replacing an earlier copy. */
fun Uri.copyFileToInternal(context: Context, name: String): File {
    // The extension is taken only from the uri text, so a uri with none there, as content uris
    // commonly are, gets jpg.
    val extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(toString()).ifEmpty { "jpg" }
    // The same name and extension give the same path, so a later copy overwrites the earlier one;
    // unlike compress, failures are thrown to the caller.
    val file = File(context.filesDir, "$name.$extension")
    context.contentResolver.openInputStream(this)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    return file
}

fun File.decodeSampledBitmapFromPath(width: Int, height: Int): Bitmap = AppUtils.decodeSampledBitmap(this, width, height)
