package app.view.snackbar

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * Interpolators of the top snackbar's animations.
 */
object Interpolators {
    /** Fast out, slow in: the curve Material's snackbar slides in with. */
    val slideIn: Interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
}
