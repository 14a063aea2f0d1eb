/*
 * Shows a contest's invite code in a bottom-aligned dialog with close, copy and share actions. The
 * code comes from the constructor, while the match used in the share message is read from the host
 * activity's intent in onActivityCreated. Views are found once through findCachedView and kept
 * until the view is destroyed, so the click handlers and shareContest read the same TextView.
 */
package app.matchdetail.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.fragment.app.DialogFragment
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.match_details.LeaguesModel
import app.base.BaseFragment
import app.util.AppUtils
import app.util.ScreenNames
import java.util.Locale
import kotlin.LazyThreadSafetyMode

/**
 * The code shown is contestCode when useCustomCode is true and contest's own code otherwise;
 * shareLink is only placed into the share message.
 */
class InviteFriendsFrag (private val contest: LeaguesModel? = null, private val contestCode: String? = null ,private val shareLink: String? = null, private val useCustomCode: Boolean = false) : BaseFragment() {

    /**
     * Filled lazily by findCachedView and emptied when the view is destroyed, so views from an old
     * layout are never returned.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private val tag = ScreenNames.screenNameOf(this::class.java) ?: ""

    @JvmField
    val eventTracker = lazy(LazyThreadSafetyMode.NONE, KoinLazyProvider(this, null, null))
    private var match: MatchModel? = null

    // Looks up a view in the fragment's root view and caches it by id
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findCachedView(id: Int): T {
        var cached = viewCache[id]
        if (cached == null) {
            cached = getView()?.findViewById<View>(id)
            // Misses are not stored, so a lookup made before the view exists is searched again on
            // the next call.
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        return cached as T
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.frag_invite_friends, container, false)

    }

    /** Shares the contest through WhatsApp when whatsApp is set, else through the share sheet. */
    fun setEnabled(whatsApp: Boolean) = shareContest(whatsApp)

    // Shares contest message to WhatsApp or the general share sheet
    fun shareContest(isWhatsApp: Boolean) {
        // If match is still unset, both team names in the title are null; the code is uppercased
        // with the default locale.
        val message = getString(R.string.share_contest_message, getString(R.string.match_title,match?.teamA?.teamShortName,match?.teamB?.teamShortName),
            findCachedView<TextView>(R.id.tv_contest_code).text.toString().uppercase(Locale.getDefault()),shareLink)

        val share = ShareCompat.IntentBuilder.from(requireActivity()).apply {
            setText(message)
            setType("text/*")
        }
        val sendIntent: Intent = share.intent

        // Limits the share intent to the WhatsApp package instead of every app that accepts text.
        if (isWhatsApp) {
            sendIntent.setPackage("com.whatsapp")
        }
        // A failure to start the chooser is swallowed, so the button then does nothing visible.
        try {
            startActivity(Intent.createChooser(sendIntent, "Share Contest"))
        }catch (e:java.lang.Exception){

        }
    }

    companion object{
        const val DEFAULT_INDEX = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AppUtils.log("Hello :${contest?.contestCode}, $contestCode")

        // When the chosen source is null the view is given null text and shows nothing.
        findCachedView<TextView>(R.id.tv_contest_code).text = if(useCustomCode) contestCode else contest?.contestCode

        match = activity?.intent?.getSerializableExtra("14") as MatchModel
        activity?.intent?.getStringExtra("15")

        // Handlers are set here, after onCreateView, because findCachedView searches the
        // fragment's root view.
        findCachedView<ImageView>(R.id.btn_close).setOnClickListener(HideDialogClick(this))
        findCachedView<LinearLayout>(R.id.btn_copy).setOnClickListener(CopyCodeClickListener(this))
        findCachedView<LinearLayout>(R.id.btn_share_options).setOnClickListener(DisableAndOpenDialogClick(this))
        findCachedView<LinearLayout>(R.id.btn_share_whatsapp).setOnClickListener(EnableAndOpenDialogClick(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // An empty full-size RelativeLayout becomes the dialog content; the window is then made
        // full width, content height and pinned to the bottom.
        val container = RelativeLayout(activity)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
            val window = dialog.window

            dialog.setContentView(container)
            val layoutParams: WindowManager.LayoutParams? = window?.attributes

            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

            window?.attributes = layoutParams

            window!!.apply {
                attributes = attributes
                setGravity(Gravity.BOTTOM)
            }
        return dialog
    }

    override fun getScreenName(): String = tag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment uses this style only if it is set before onCreateDialog runs, which is
        // why it happens in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
