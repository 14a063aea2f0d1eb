/*
 * A toolbar row that inflates row_custom_toolbar_entry into itself and exposes properties whose
 * setters write straight to the child views. init applies the XML attributes through those
 * setters, so the layout has to be inflated first or their findViewById calls find nothing. The
 * left icon navigates back when the hosting context is a BaseActivity.
 */
package com.tornera.fantasy.helper.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseActivity
import com.tornera.fantasy.R

class CustomEntryToolbar(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), View.OnClickListener {

    var title: String? = null
        set(value) {
            findViewById<AppCompatTextView>(R.id.txt_title).text = value
            // Null or empty text hides the title view.
            findViewById<AppCompatTextView>(R.id.txt_title).visibility =
                if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            field = value
        }

    var titleTextColor: Int? = null
        set(value) {
            findViewById<AppCompatTextView>(R.id.txt_title).setTextColor(value!!)
            field = value
        }

    var showLeftIcon = true
        set(value) {
            findViewById<AppCompatImageView>(R.id.iv_left).visibility =
                if (value) View.VISIBLE else View.GONE
            field = value
        }

    // only the icon changes; the stored value keeps its default
    var leftDrawable = R.drawable.ic_back
        set(value) {
            findViewById<AppCompatImageView>(R.id.iv_left).setImageResource(value)
        }


    var showTitleIcon = true
        set(value) {
            findViewById<AppCompatImageView>(R.id.iv_title_logo).visibility =
                if (value) View.VISIBLE else View.GONE
            field = value
        }

    /**
     * Title text and logo are shown as opposites: true shows the text and hides the logo.
     */
    var showTitleText = true
        set(value) {
            findViewById<AppCompatTextView>(R.id.txt_title).visibility =
                if (value) View.VISIBLE else View.GONE
            findViewById<AppCompatImageView>(R.id.iv_title_logo).visibility =
                if (value) View.GONE else View.VISIBLE
            field = value
        }



    /**
     * Looked up anew on each read rather than cached.
     */
    val backBtn
        get() = findViewById<AppCompatImageView>(R.id.iv_left)


    init {
        if (!isInEditMode) {
            // The hardware layer is used only at runtime; the layout editor preview skips it.
            setLayerType(LAYER_TYPE_HARDWARE, null)
        }
        fitsSystemWindows = true
        setBackgroundColor(Color.WHITE)
        elevation = resources.getDimension(R.dimen._4dp)
        inflate(context, R.layout.row_custom_toolbar_entry, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomEntryToolbar, 0, 0)
        title = a.getString(0)
        showTitleIcon = a.getBoolean(13, false)
        // Runs after title and showTitleIcon, so its choice of text or logo visibility wins over
        // theirs.
        showTitleText = a.getBoolean(14, false)
        findViewById<AppCompatImageView>(R.id.iv_title_logo).setImageResource(R.drawable.word_mark)
        showLeftIcon = a.getBoolean(11, true)
        leftDrawable = a.getResourceId(7, R.drawable.ic_back)
        titleTextColor = a.getColor(15, Color.BLACK)
        findViewById<AppCompatImageView>(R.id.iv_left).setOnClickListener(this)
        a.recycle()
    }


    override fun onClick(v: View) {
        // Clicks do nothing unless the context is a BaseActivity.
        val baseScreen = context as? BaseActivity ?: return
        when (v.id) {
            R.id.iv_left -> baseScreen.navigateBack()
        }
    }
}
