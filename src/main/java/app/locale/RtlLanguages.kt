/*
 * Matched by exact lowercase code membership in this fixed set.
 */
package app.locale

/** Language codes written right to left; LocaleDelegateImpl lays such locales out RTL. */
object RtlLanguages {
    val codes = setOf("ar", "dv", "fa", "ha", "he", "iw", "ps", "sd", "ug", "ur", "yi")
}
