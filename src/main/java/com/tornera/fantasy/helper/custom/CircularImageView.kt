/*
 * Draws its image cropped to a circle, with an optional filled circle behind it and an optional
 * ring border on top. Each image setter turns the new drawable into a bitmap and calls setup().
 * setup() rebuilds the bitmap shader, the paints and the two radii from the view size and border
 * settings. It then has updateShaderMatrix scale and center the bitmap over the inner rectangle,
 * so onDraw only paints circles. Calls to setup() made before init has finished are held back with
 * mReady and mSetupPending, and the scale type stays CENTER_CROP.
 */
package com.tornera.fantasy.helper.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.tornera.fantasy.R
import kotlin.math.min

class CircularImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs, 0) {

    companion object {
        private val SCALE_TYPE = ImageView.ScaleType.CENTER_CROP

        private val BITMAP_CONFIG = Bitmap.Config.ARGB_8888
        /**
         * Side length of the bitmap a ColorDrawable is drawn into; one color needs no more pixels,
         * since the shader stretches them over the circle.
         */
        private const val COLOR_DRAWABLE_DIM = 2

        private const val DEFAULT_BORDER_COLOR = Color.BLACK

    }


    private var bitmap: Bitmap? = null
    private var bitmapShader: BitmapShader? = null
    private var bitmapWidth = 0
    private var bitmapHeight = 0

    private var drawableRadius = 0f
    private var borderRadius = 0f

    private var mColorFilter: ColorFilter? = null

    /**
     * False until init has read the attributes; setup() called before that only sets mSetupPending
     * and returns.
     */
    private var mReady = false
    private var mSetupPending = false

    private var mBorderWidth = 0
    private var mBorderColor = DEFAULT_BORDER_COLOR
    private var mCircleBackgroundColor = Color.TRANSPARENT

    private val mDrawableRect = RectF()
    private val mBorderRect = RectF()

    private val mShaderMatrix = Matrix()
    private val mBitmapPaint = Paint()
    private val mBorderPaint = Paint()
    private val mCircleBackgroundPaint = Paint()


    fun getBorderColor(): Int {
        return mBorderColor
    }

    /**
     * Only the paint color changes, so a redraw is enough; border width and overlay go through
     * setup() because they change the radii.
     */
    fun setBorderColor(borderColor: Int) {
        if (borderColor == mBorderColor) {
            return
        }
        mBorderColor = borderColor
        mBorderPaint.color = mBorderColor
        invalidate()
    }

    fun setBorderColorResource(borderColorRes: Int) {
        setBorderColor(context.resources.getColor(borderColorRes))
    }

    fun getBorderWidth(): Int {
        return mBorderWidth
    }

    fun setBorderWidth(borderWidth: Int) {
        if (borderWidth == mBorderWidth) {
            return
        }
        mBorderWidth = borderWidth
        setup()
    }

    fun setBorderOverlay(borderOverlay: Boolean) {
        if (borderOverlay == mBorderOverlay) {
            return
        }
        mBorderOverlay = borderOverlay
        setup()
    }

    /**
     * When true the image fills the whole view under the border; when false it is inset by the
     * border width.
     */
    private var mBorderOverlay = false

    init {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.CircularImageView, 0, 0)
        mBorderWidth =
            attributes.getDimensionPixelSize(
                2,
                0
            )
        mBorderColor = attributes.getColor(
            0,
            DEFAULT_BORDER_COLOR
        )

        mCircleBackgroundColor =
            attributes.getColor(3, Color.TRANSPARENT)
        mBorderOverlay = attributes.getBoolean(1, false)


        attributes.recycle()

        // Goes to the superclass directly, because the override below only checks its argument and
        // never forwards it.
        super.setScaleType(SCALE_TYPE)
        // The drawable is read again here so an image given before this point still gets a bitmap;
        // setup then runs if a call was deferred or a bitmap exists.
        bitmap = getBitmapFromDrawable(drawable)
        mReady = true

        if (mSetupPending || bitmap != null) {
            setup()
            mSetupPending = false
        }
    }

    override fun getScaleType(): ImageView.ScaleType {
        return SCALE_TYPE
    }

    /**
     * Any scale type other than CENTER_CROP throws IllegalArgumentException; CENTER_CROP itself is
     * accepted and changes nothing.
     */
    override fun setScaleType(scaleType: ImageView.ScaleType) {
        if (scaleType != SCALE_TYPE) {
            throw IllegalArgumentException(
                String.format(
                    "ScaleType %s not supported.",
                    scaleType
                )
            )
        }
    }

    override fun setAdjustViewBounds(adjustViewBounds: Boolean) {
        // Passing true throws IllegalArgumentException; false is ignored and never reaches the
        // superclass.
        require(!adjustViewBounds) { "adjustViewBounds not supported." }
    }

    override fun onDraw(canvas: Canvas) {
        if (drawable == null) {
            return
        }
        // Background and image share drawableRadius and the view center, which uses integer
        // division, so a width of 101 gives x = 50.0.
        canvas.drawCircle(
            (width / 2).toFloat(),
            (height / 2).toFloat(),
            drawableRadius,
            mCircleBackgroundPaint
        )
        canvas.drawCircle(
            (width / 2).toFloat(),
            (height / 2).toFloat(),
            drawableRadius,
            mBitmapPaint
        )
        if (mBorderWidth != 0) {
            canvas.drawCircle(
                (width / 2).toFloat(),
                (height / 2).toFloat(),
                borderRadius,
                mBorderPaint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setup()
    }

    /**
     * Each image setter keeps the superclass behavior, then converts the image to a bitmap and
     * rebuilds the shader through setup().
     */
    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        bitmap = bm
        setup()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        bitmap = getBitmapFromDrawable(drawable)
        setup()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        bitmap = getBitmapFromDrawable(drawable)
        setup()
    }

    override fun setImageURI(uri: Uri?) {

        super.setImageURI(uri)
        bitmap = getBitmapFromDrawable(drawable)
        setup()
    }

    override fun setColorFilter(cf: ColorFilter) {

        if (cf == mColorFilter) {
            return
        }

        mColorFilter = cf
        mBitmapPaint.colorFilter = mColorFilter
        invalidate()
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size, or 2x2 for a ColorDrawable. Null is returned for a
     * null drawable or when memory runs out.
     */
    private fun getBitmapFromDrawable(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        try {
            val bitmap =
                if (drawable is ColorDrawable) {
                    Bitmap.createBitmap(COLOR_DRAWABLE_DIM, COLOR_DRAWABLE_DIM, BITMAP_CONFIG)
                } else {
                    Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        BITMAP_CONFIG
                    )
                }
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        } catch (e: OutOfMemoryError) {
            return null
        }
    }

    fun setup() {
        if (!mReady) {
            mSetupPending = true
            return
        }
        // With no bitmap it returns early, leaving the previous shader and radii in place.
        val currentBitmap = bitmap ?: return
        val tileMode = Shader.TileMode.CLAMP
        bitmapShader = BitmapShader(currentBitmap, tileMode, tileMode)
        mBitmapPaint.isAntiAlias = true
        mBitmapPaint.shader = bitmapShader

        mCircleBackgroundPaint.isAntiAlias = true
        mCircleBackgroundPaint.style = Paint.Style.FILL
        mCircleBackgroundPaint.color = mCircleBackgroundColor

        mBorderPaint.style = Paint.Style.STROKE
        mBorderPaint.isAntiAlias = true
        mBorderPaint.color = mBorderColor
        mBorderPaint.strokeWidth = mBorderWidth.toFloat()

        bitmapHeight = currentBitmap.height
        bitmapWidth = currentBitmap.width

        mBorderRect.set(0.0f, 0.0f, width.toFloat(), height.toFloat())
        // borderRadius sits half a stroke inside the edge so the whole stroke stays in view: for
        // 200x200 and border 10 it is (200 - 10) / 2 = 95, and the stroke covers radii 90 to 100.
        borderRadius = min(
            (mBorderRect.height() - mBorderWidth) / 2.0f,
            (mBorderRect.width() - mBorderWidth) / 2.0f
        )

        mDrawableRect.set(mBorderRect)
        // Without overlay the image rect shrinks by the border width on each side, so 200x200
        // becomes 180x180 and drawableRadius is 90, meeting the inner edge of the border.
        if (!mBorderOverlay) {
            mDrawableRect.inset(mBorderWidth.toFloat(), mBorderWidth.toFloat())
        }
        drawableRadius =
            min(mDrawableRect.height() / 2.0f, mDrawableRect.width() / 2.0f)

        updateShaderMatrix()
        invalidate()
    }

    private fun updateShaderMatrix() {
        var scale: Float
        var dx = 0f
        var dy = 0f

        mShaderMatrix.set(null)

        // The scale is taken from the side that makes the bitmap cover the rect, with the overflow
        // centered: a 400x200 bitmap in a 180x180 rect is relatively wider, so scale = 180 / 200 =
        // 0.9, it becomes 360x180 and dx = (180 - 360) / 2 = -90.
        if (bitmapWidth * mDrawableRect.height() > mDrawableRect.width() * bitmapHeight) {
            scale = mDrawableRect.height() / bitmapHeight.toFloat()
            dx = (mDrawableRect.width() - bitmapWidth * scale) * 0.5f
        } else {
            scale = mDrawableRect.width() / bitmapWidth.toFloat()
            dy = (mDrawableRect.height() - bitmapHeight * scale) * 0.5f
        }
        mShaderMatrix.setScale(scale, scale)
        // Offsets are rounded by adding 0.5 and truncating, then moved to the rect's corner: with
        // dx = -90 and left = 10 the x shift is (-89.5).toInt() + 10 = -79.
        mShaderMatrix.postTranslate(
            (dx + 0.5f).toInt() + mDrawableRect.left,
            (dy + 0.5f).toInt() + mDrawableRect.top
        )
        bitmapShader?.setLocalMatrix(mShaderMatrix)
    }

}
