/*
 * Receives a rendered bitmap, saves it with saveBitmapToUri, stores the resulting Uri in the
 * shared reference so whoever created it can read it, then shares the image under fileName.
 */
package app.matchdetails.listeners

import android.graphics.Bitmap
import android.net.Uri
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct
import app.network3.saveBitmapToUri
import app.network3.shareImage
import kotlin.jvm.internal.Ref

class BitmapSaveCallback(
    private val resultUri: Ref.ObjectRef<Uri>,
    private val activity: TeamPreviewAct,
    private val fileName: String,
) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        resultUri.element = saveBitmapToUri(activity.applicationContext, bitmap)
        shareImage(resultUri.element, fileName, activity)
    }
}
