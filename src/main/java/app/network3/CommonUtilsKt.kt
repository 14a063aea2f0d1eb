/*
 * Groups independent top-level helpers for Android screens: text colour, font-scale reset,
 * keyboard hiding and substring styling on views; locale-aware number formatting; Gson lookups
 * that fall back to defaults; and sharing or opening content through intents. None of them share
 * state. The one chain is saving then sharing: saveBitmapToUri writes a picture and returns a
 * content Uri, which shareImage can send. That Uri is built with the authority packageName +
 * ".fileprovider", so a FileProvider must be registered under that authority.
 */
@file:JvmName("CommonUtilsKt")

package app.network3

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.location.LocationManager
import android.net.Uri
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import app.ui2.StyledTypefaceSpan
import app.util.showToast

import com.tornera.fantasy.R

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * Takes a colour resource id rather than a colour value and resolves it through the given context
 * before applying it.
 */
fun TextView.setTextColorRes(context: Context, @ColorRes color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}

/**
 * Pins text to unscaled size by setting configuration fontScale to 1, refreshing the display
 * metrics from the default display, then recomputing scaledDensity as 1 × density, so text renders
 * at its base size. Those steps run before the configuration is pushed into the base context's
 * resources. Inside the apply block fontScale refers to the configuration, because DisplayMetrics
 * has no such field.
 */
fun Activity.resetFontScale(configuration: Configuration) {
    configuration.run {
        fontScale = 1f
        resources.displayMetrics.apply {
            val wm = this@resetFontScale.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(this)
            scaledDensity = fontScale * density
            baseContext.resources.updateConfiguration(configuration, this)
        }
    }
}

/**
 * Converts between types by a Gson round trip: data becomes a JSON tree, then the tree is bound
 * into class t. Fields therefore match by their serialized names.
 */
fun <A, B> convertObject(data: A, t: Class<B>): B {
    val gson = Gson()
    return gson.fromJson(gson.toJsonTree(data), t)
}

/**
 * Strips commas, parses a double and regroups it for the default locale, so in a US locale
 * "12,345.6789" becomes "12,345.679". Text that does not parse is returned unchanged.
 */
fun String.formatNumberString(): String {
    var s = this
    try {
        s = NumberFormat.getInstance().format(s.replace(",", "").toDouble())
    } catch (e: Exception) {}

    return s
}

fun Double.formatDouble(
    decimalPlaces: Int = 1,
    locale: Locale = Locale.getDefault(),
): String {
    // decimalPlaces optional fraction digits drop trailing zeros. With 2, the pattern is "0.##":
    // 3.14159 gives "3.14" and 2.0 gives "2". In a German locale the symbols produce "3,14".
    val pattern = "0.${"#".repeat(decimalPlaces)}"
    return DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale)).format(this)
}




/** value with at most decimalPlaces decimals. */
fun formatDouble(value: Double, decimalPlaces: Int = 1): String = value.formatDouble(decimalPlaces)

/**
 * Same pattern-based formatting as Double.formatDouble, applied to a Float.
 */
fun Float.formatFloat(
    decimalPlaces: Int = 1,
    locale: Locale = Locale.getDefault(),
): String {
    val pattern = "0.${"#".repeat(decimalPlaces)}"
    return DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale)).format(this)
}

fun String.formatIndianNumber(
    decimalPlaces: Int = 1,
    locale: Locale = Locale.getDefault(),
): String {
    return try {
        // Indian grouping puts commas after the last three digits and then every two, so "1234567"
        // gives "12,34,567". Text that does not parse is returned as-is.
        val index = NumberFormat.getInstance(Locale("en", "IN"))
        index.format(this.replace(",", "").toDouble())
    } catch (e: Exception) {
        this
    }
}

/**
 * Splits on single spaces and keeps the first initial plus the last word, so "John Ronald Smith"
 * gives "J Smith". A one-word or empty name comes back whole.
 */
fun abbreviateName(fullName: String): String {

    val names = fullName.split(" ")

    if (names.size <= 1) {
        return names[0]
    }

    val stringBuilder = StringBuilder(names[0].substring(0, 1))

    if (names.size > 1) {
        stringBuilder.append(" ${names[names.size-1]}")
    }

    return stringBuilder.toString()

}

fun Activity.hideKeyboard() {
    // The keyboard is tied to the focused view's window token, so nothing happens when no view has
    // focus.
    val view = currentFocus
    if (view != null) {
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun View.hideKeyboardForView(context: Context){
    val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // HIDE_NOT_ALWAYS leaves a keyboard open if the user forced it open explicitly.
    imm.hideSoftInputFromWindow(windowToken,InputMethodManager.HIDE_NOT_ALWAYS)
}

fun TextView.highlightSubstrings(
    subStringList: List<String>,
    bold: Boolean = false,
    underline: Boolean = false,
    color: Int? = null,
    clickFun: ((String) -> Unit)? = null,
    useTypeface: Boolean = false
) {
    // Works on a plain copy of the text, so any spans already on the TextView are replaced when
    // the result is assigned back.
    val spannable = SpannableString(text.toString())
    for (subString in subStringList) {
        if (text.toString().contains(subString, ignoreCase = true)) {
            // Only the first case-insensitive match gets styled. For "Read terms and Terms" with
            // "Terms", the span covers indices 5 to 10.
            val startIndex = text.toString().indexOf(subString, ignoreCase = true)
            val endIndex = text.toString().indexOf(subString, ignoreCase = true)+subString.length
            val clickableSpan = ClickableLinkSpan(underline, clickFun, subString)
            spannable.apply {
                if (bold) setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
                if (underline) setSpan(UnderlineSpan(), startIndex, endIndex, 0)
                // color is a resource id and is resolved through ContextCompat, not a raw ARGB
                // value.
                color?.let {
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, it)),
                        startIndex,
                        endIndex,
                        0
                    )
                }
                if (useTypeface) setSpan(
                    StyledTypefaceSpan("", Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            // A transparent highlight colour keeps the view from drawing a tint over the styled
            // text when it is pressed.
            highlightColor = Color.TRANSPARENT
        }
    }
    text = spannable
}

/**
 * True only for that exact sentence, with case ignored.
 */
fun String.isNoDataMessage() = equals("The data is empty.", true)

fun isGpsEnabled(context: Context): Boolean {
    val sm = ContextCompat.getSystemService(context, LocationManager::class.java)
    // Throws through !! if the system returns no LocationManager.
    return sm!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

fun JsonElement.getJsonArray(key: String): JsonArray {
    // Returns an empty array when the receiver is not an object or the key is missing or JSON
    // null. A value that is not an array throws from asJsonArray.
    return if (this is JsonObject && asJsonObject.get(key) != null && asJsonObject.get(key) != JsonNull.INSTANCE)
        asJsonObject.get(key).asJsonArray
    else JsonArray()
}

fun JsonElement.getJsonDouble(key: String): Double {
    // The cast throws ClassCastException for a receiver that is not an object. Missing or
    // non-primitive values give 0.0, while a string that does not parse throws from asDouble.
    this as JsonObject
    return if (asJsonObject.has(key) && asJsonObject.get(key).isJsonPrimitive && asJsonObject.get(key) != JsonNull.INSTANCE)
        asJsonObject.get(key).asDouble
    else 0.0
}

fun JsonObject.getJsonInt(key: String): Int {
    // Missing or JSON null keys give 0.
    return if (get(key) != null && JsonNull.INSTANCE != get(key)) get(key).asInt else 0
}

fun JsonElement.getJsonObject(key: String): JsonObject? {
    // Missing or JSON null keys give null, so callers must handle absence.
    return if (this is JsonObject && asJsonObject.get(key) != null && asJsonObject.get(key) != JsonNull.INSTANCE)
        asJsonObject.get(key).asJsonObject
    else null
}

fun JsonElement.getJsonString(key: String): String {
    // Missing or JSON null keys give an empty string.
    return if (this is JsonObject && asJsonObject.get(key) != null && asJsonObject.get(key) != JsonNull.INSTANCE)
        asJsonObject.get(key).asString
    else ""
}

fun JsonObject.getJsonStringOrEmpty(key: String): String{
    // Same defaulting as getJsonString, for a receiver already typed as JsonObject.
    return if (get(key) != null && JsonNull.INSTANCE != get(key)) get(key).asString
    else ""
}

fun shareImage(uri: Uri?, message: String, context: Activity) {

    if (uri != null) {

        // The read-permission flag lets the receiving app open the content Uri. A null uri shows a
        // toast instead of a chooser.
        val shareIntent = ShareCompat.IntentBuilder(context)
            .setStream(uri)
            .apply {
                setText(message)
                setType("image/*")
            }
            .intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        context.startActivity(
            Intent.createChooser(
                shareIntent,
                "Share Image"
            )
        )
    } else Toast.makeText(context, "something went wrong", Toast.LENGTH_SHORT).show()

}

fun String.openUrl(context: Context) {
    val uri: Uri = Uri.parse(this)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // Starts the intent only when some activity resolves it. Otherwise it shows a message rather
    // than crashing.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    } else {
        showToast("No app found to perform this action")
    }
}

fun saveBitmapToUri(context: Context, bitmap: Bitmap?): Uri? {

    return if (bitmap != null) {
        // Create a new file in the app's external pictures directory
        try {
            // The timestamp in the name gives each call its own file in the app's external
            // pictures directory.
            val file = File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "share_image_${System.currentTimeMillis()}.png"
            )
            val outputStream = FileOutputStream(file)
            // Compresses as JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
            outputStream.flush()
            outputStream.close()

            // Return the Uri for the file
            FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".fileprovider",
                file
            )

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    } else null
}

/**
 * Shares plain text through a chooser titled "Share with".
 */
fun shareText(message: String, context: Activity) {
    ShareCompat.IntentBuilder(context)
        .apply {
            setText(message)
            setType("text/plain")
            setChooserTitle("Share with")
        }.also {
            context.startActivity(
                Intent.createChooser(
                    it.intent,
                    "Share with"
                )
            )
        }
}

fun showAlertDialog(
    context: Context,
    title: String,
    message: String,
    button: String,
    alertDialogListener: Refreshable)
{
    // The dialog cannot be cancelled, so only its buttons close it.
    val alertDialog = AlertDialog.Builder(context, R.style.DialogLogout)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setNegativeButton("Cancel", DismissClickListener.instance)
        .setPositiveButton(button, AlertDialogClickListener(alertDialogListener))
        .create()
    // The show listener is attached before show() so that it fires for this first display.
    alertDialog.setOnShowListener(AlertDialogShowListener(alertDialog, context))
    alertDialog.show()
}
