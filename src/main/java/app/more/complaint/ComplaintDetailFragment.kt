/*
 * Read-only screen showing one Complaint taken from the fragment arguments. refreshData copies its
 * type, title, description, formatted date, status, image and reply into the layout. The image
 * card and the reply group are hidden when the complaint has no image or no reply. View lookups go
 * through a per-view cache that is cleared when the view is destroyed.
 */
package app.more.complaint

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group

import com.google.android.material.card.MaterialCardView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.ComplaintType
import com.tornera.fantasy.api.model.more.response.Complaint
import com.tornera.fantasy.api.model.more.response.hasImage
import com.tornera.fantasy.api.model.more.response.hasReply
import com.tornera.fantasy.helper.custom.ComplaintStatusTextView

import app.base.BaseFragment2
import app.util.AppUtils
import app.util.toOrderString
import app.util.ScreenNames

class ComplaintDetailFragment : BaseFragment2() {
    override fun getLayoutId(): Int {
        return R.layout.frag_complaints_detail
    }

    private val tag = ScreenNames.screenNameOf(this::class.java)
    private val screenName = this::class.java.simpleName
    /**
     * Read on first use: requireArguments throws if no arguments were set, and the cast fails if
     * the "75" entry is not a Complaint.
     */
    private val complaint by lazy { requireArguments().getSerializable("75") as Complaint }


    override fun refreshData() {
        // Only ComplaintType.Feedback gets the feedback heading; every other type shows the
        // complaint heading.
        findViewCached<AppCompatTextView>(R.id.txt_title)!!.text =
            if (complaint.complaintType == ComplaintType.Feedback) getString(R.string.feedback_detail) else getString(
                R.string.complaint_detail
            )
        findViewCached<AppCompatImageView>(R.id.iv_back)!!
            .setOnClickListener(ScreenBackListener(this))

        findViewCached<TextView>(R.id.tv_title)!!.text = complaint.title
        findViewCached<TextView>(R.id.tv_description)!!.text = complaint.description
        findViewCached<TextView>(R.id.tv_date)!!.text =
            complaint.date?.toOrderString("dd MMM yyyy")
        findViewCached<ComplaintStatusTextView>(R.id.tv_status)!!.setStatus(complaint.status)

        findViewCached<MaterialCardView>(R.id.cv_image)!!.visibility =
            if (complaint.hasImage()) View.VISIBLE else View.GONE

        // The image is loaded even when the card above is hidden because hasImage is false.
        findViewCached<ImageView>(R.id.img_complaint)!!.apply {
            AppUtils.loadImage(this, complaint.image)
        }

        // When there is no reply the group is hidden, though tv_reply is still filled below.
        findViewCached<Group>(R.id.reply_group)!!.visibility = if (complaint.hasReply().not()) {
            View.GONE
        } else View.VISIBLE

        findViewCached<TextView>(R.id.tv_reply)!!.text = complaint.reply
    }

    private val viewCache = mutableMapOf<Int, View>()

    // Only views that were actually found are cached
    override fun <T : View> findViewCached(resId: Int): T {
        // A missed lookup is not cached and is retried on the next call; null passes through the
        // unchecked cast.
        var cachedView = viewCache[resId]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(resId)
            if (cachedView != null) {
                viewCache[resId] = cachedView
            }
        }
        return cachedView as T
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun getPageTag(): String? {
        return tag
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping cached views keeps a recreated view from using ones from the destroyed layout.
        viewCache.clear()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
