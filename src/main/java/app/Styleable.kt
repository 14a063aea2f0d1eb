package app

import com.tornera.fantasy.R

/**
 * The attribute arrays the custom views read by index; each is its R.styleable array.
 */
object Styleable {
    val CustomEntryToolbar: IntArray = R.styleable.CustomEntryToolbar
    val CircularImageView: IntArray = R.styleable.CircularImageView
    val ComplaintStatusTextView: IntArray = R.styleable.ComplaintStatusTextView
}
