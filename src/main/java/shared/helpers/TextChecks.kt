package shared.helpers

/**
 * Text checks the input filters share.
 */
object TextChecks {
    /** True when the whole of input matches regex. */
    @JvmStatic
    fun matchesPattern(regex: String, input: String): Boolean = Regex(regex).matches(input)
}
