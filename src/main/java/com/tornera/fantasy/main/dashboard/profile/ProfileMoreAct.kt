/*
 * Builds a profile menu screen whose fixed rows each get their own click listener object holding
 * this activity, while five further rows come from a list that ItemAdapter binds and
 * ProfileMoreClickHandler answers. openWebView passes a page title and address on to
 * MoreWebViewAct. The edit-profile result comes back through onActivityResult. That method
 * rewrites this activity's own intent, so a later read of extra "4" sees the edited user. It also
 * sets the same data as this screen's result.
 */
package com.tornera.fantasy.main.dashboard.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base.ItemAdapter
import app.profile.more.BackClickListener
import app.profile.more.ComplaintsClickListener
import app.profile.more.LeaderBoardClickListener
import app.profile.more.LogoutClickListener
import app.profile.more.OfferClickListener
import app.profile.more.ProfileInfoClickListener
import app.profile.more.ProfileMoreClickHandler
import app.profile.more.ProfileMoreItemBinder
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.ProfileMoreModel
import com.tornera.fantasy.api.model.profile.User
import com.tornera.fantasy.api.model.profile.response.ResProfile
import com.tornera.fantasy.main.dashboard.more.MoreWebViewAct

/**
 * The profile menu (extra "4" holds the user's ResProfile): edit profile, leaderboard, offers and
 * complaints rows with their own listeners, then the point system and the web pages through
 * ProfileMoreClickHandler, and logout.
 */
class ProfileMoreAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.act_profile_more

    override fun init() {
        // Each listener is given this activity rather than a lambda. The views must already exist
        // in the act_profile_more layout, or findViewById returns null and the call fails.
        findViewById<View>(R.id.iv_back).setOnClickListener(BackClickListener(this))
        findViewById<View>(R.id.ll_edit_profile).setOnClickListener(ProfileInfoClickListener(this))
        findViewById<View>(R.id.ll_leaderboard).setOnClickListener(LeaderBoardClickListener(this))
        findViewById<View>(R.id.ll_offers).setOnClickListener(OfferClickListener(this))
        findViewById<View>(R.id.ll_complaints).setOnClickListener(ComplaintsClickListener(this))
        findViewById<View>(R.id.ll_logout).setOnClickListener(LogoutClickListener(this))
        // All five rows share the ic_more icon, so only the title string tells them apart. The
        // order of this list is the order on screen.
        val options = listOf(
            ProfileMoreModel(getString(R.string.more_option_point_system), R.drawable.ic_more),
            ProfileMoreModel(getString(R.string.terms_condition), R.drawable.ic_more),
            ProfileMoreModel(getString(R.string.privacy_policy), R.drawable.ic_more),
            ProfileMoreModel(getString(R.string.responsible_play), R.drawable.ic_more),
            ProfileMoreModel(getString(R.string.more_option_about_us), R.drawable.ic_more)
        )
        // Only taps on the row view with id ll_main are routed to ProfileMoreClickHandler.
        // ProfileMoreItemBinder fills each row_profile_more row from its ProfileMoreModel.
        findViewById<RecyclerView>(R.id.rv_profile_more).adapter = ItemAdapter(
            layout = R.layout.row_profile_more,
            items = options,
            onContent = ProfileMoreItemBinder,
            clickableId = R.id.ll_main,
            clickHandler = ProfileMoreClickHandler(this)
        )
    }

    /** Opens the web page at url in MoreWebViewAct, titled title ("27" title, "61" url). */
    fun openWebView(url: String, title: String) {
        // A fresh Bundle is built on every call, so two pages opened one after the other never
        // share extras.
        launchActivity(MoreWebViewAct::class.java, Bundle().apply {
            putString("27", title)
            putString("61", url)
        })
    }

    /** Hands the user edited in ProfileInfoAct (100, "4") on to the profile screen, and keeps it for the next edit. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three checks must pass. Another request code, a cancelled edit or a null data intent
        // leaves both this screen's intent and its result untouched.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // A new ResProfile holding only the edited user replaces extra "4", so any other field
            // the caller's ResProfile carried is not carried over. The nullable cast turns a
            // missing extra into a null user rather than an exception.
            intent.putExtra("4", ResProfile().apply { user = data.getSerializableExtra("4") as User? })
            // The same data intent becomes this screen's result, so whoever started this activity
            // receives the edited user when it finishes.
            setResult(RESULT_OK, data)
        }
    }

    override fun getScreenName(): String? = null

    companion object {
        const val DEFAULT_REQUEST_CODE: Int = 0
    }
}
